/*
 * Carries one payment order prepared for signing: its Directive, Currency, amount, sender and
 * receiver details, urgency, document and value dates, kbe, and a checked selection flag. Like
 * PaymentOrder it is Parcelable, with writeToParcel and the Parcel constructor sharing a single
 * field order. The nested Directive and Currency are written as parcelables themselves and read
 * back using their own class loaders. Only checked can be changed after construction.
 */
package kz.lorrobex.ib_for_business.data.models.payment_order.sign;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.directive.Directive;

public class PaymentOrderSign implements Parcelable {

    private Directive directive;
    private Currency currency;
    private BigDecimal amount;
    private String senderBin;
    private String senderName;
    private String senderIban;
    private String receiverBin;
    private String receiverName;
    private String receiverIban;
    private boolean urgent;
    private Date docDate;
    /**
     * Both constructors set checked to false before anything else; the Parcel constructor then
     * replaces it with the stored value.
     */
    private boolean checked;

    /**
     * valDate and kbe sit at the end of the parcel layout, after checked, so they are read last.
     */
    private Date valDate;
    private String kbe;

    public PaymentOrderSign() {
        this.checked = false;
    }

    /**
     * Field reads must follow writeToParcel step for step; moving one line here without moving its
     * counterpart shifts every later value.
     */
    protected PaymentOrderSign(Parcel in) {
        this.checked = false;
        // Passing Directive's class loader lets readParcelable find the nested class when
        // rebuilding it; a null written by writeParcelable comes back as null.
        directive = in.readParcelable(Directive.class.getClassLoader());
        currency = in.readParcelable(Currency.class.getClassLoader());
        amount = (BigDecimal) in.readSerializable();
        senderBin = in.readString();
        senderName = in.readString();
        senderIban = in.readString();
        receiverBin = in.readString();
        receiverName = in.readString();
        receiverIban = in.readString();
        urgent = in.readByte() != 0;
        // -1 is the marker writeToParcel uses for a null docDate.
        final long docTime = in.readLong();
        docDate = docTime == -1 ? null : new Date(docTime);
        checked = in.readByte() != 0;
        // Read after checked because writeToParcel writes valDate there, and it uses the same -1
        // marker for null.
        final long valDateTime = in.readLong();
        valDate = valDateTime == -1 ? null : new Date(valDateTime);
        kbe = in.readString();
    }

    public static final Creator<PaymentOrderSign> CREATOR = new Creator<PaymentOrderSign>() {
        @Override
        public PaymentOrderSign createFromParcel(Parcel in) {
            return new PaymentOrderSign(in);
        }

        @Override
        public PaymentOrderSign[] newArray(int size) {
            return new PaymentOrderSign[size];
        }
    };

    public Directive getDirective() {
        return directive;
    }

    public Currency getCurrency() {
        return currency;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getSenderBin() {
        return senderBin;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderIban() {
        return senderIban;
    }

    public String getReceiverBin() {
        return receiverBin;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverIban() {
        return receiverIban;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public Date getDocDate() {
        return docDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Date getValDate() {
        return valDate;
    }

    public String getKbe() {
        return kbe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class together with its contents, so
        // readParcelable in the constructor can rebuild the right type.
        dest.writeParcelable(directive, flags);
        dest.writeParcelable(currency, flags);
        dest.writeSerializable(amount);
        dest.writeString(senderBin);
        dest.writeString(senderName);
        dest.writeString(senderIban);
        dest.writeString(receiverBin);
        dest.writeString(receiverName);
        dest.writeString(receiverIban);
        dest.writeByte((byte) (urgent ? 1 : 0));
        dest.writeLong(docDate == null ? -1 : docDate.getTime());
        dest.writeByte((byte) (checked ? 1 : 0));
        // valDate and kbe go last, matching the last two reads in the Parcel constructor.
        dest.writeLong(valDate == null ? -1 : valDate.getTime());
        dest.writeString(kbe);
    }
}
