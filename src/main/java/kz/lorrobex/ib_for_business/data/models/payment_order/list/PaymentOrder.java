/*
 * Represents one payment order in a list, with sender and receiver details, amount, status,
 * archive and delete permissions, and a checked flag for selection. It implements Parcelable so an
 * order can pass between Android components: writeToParcel writes the fields in a fixed sequence,
 * and the Parcel constructor, reached through CREATOR, reads them back in exactly that sequence.
 * The wire order differs from the declaration order (urgent comes before amount, statusCode before
 * statusDict), so the two methods, not the field list, define the layout. Only checked has a
 * setter.
 */
package kz.lorrobex.ib_for_business.data.models.payment_order.list;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

public class PaymentOrder implements Parcelable {

    private String senderName;
    private String senderIban;
    private String senderBin;
    private String receiverBin;
    private String receiverName;
    private String receiverIban;
    private String currencyCode;
    private BigDecimal amount;
    private boolean urgent;
    private String reference;
    private String docNum;
    private Date docDate;
    private String statusDict;
    private String statusCode;
    private String dtCode;
    private String lastError;
    private boolean archivable;
    private boolean deletable;
    /**
     * checked is the only field a caller can change after construction; both constructors start it
     * at false.
     */
    private boolean checked;

    public PaymentOrder() {
        this.checked = false;
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; a new field must go in at the
     * same position in both, or every later read picks up the wrong value.
     */
    protected PaymentOrder(Parcel in) {
        // This false is overwritten by the final readByte below, so the parcelled checked value is
        // the one kept.
        this.checked = false;
        senderName = in.readString();
        senderIban = in.readString();
        senderBin = in.readString();
        receiverBin = in.readString();
        receiverName = in.readString();
        receiverIban = in.readString();
        urgent = in.readByte() != 0;
        amount = (BigDecimal) in.readSerializable();
        reference = in.readString();
        docNum = in.readString();
        // writeToParcel writes -1 for a null docDate, and this maps it back to null; any other
        // value becomes a Date at that millisecond time.
        final long docTime = in.readLong();
        docDate = docTime == -1 ? null : new Date(docTime);
        statusCode = in.readString();
        statusDict = in.readString();
        archivable = in.readByte() != 0;
        deletable = in.readByte() != 0;
        dtCode = in.readString();
        currencyCode = in.readString();
        lastError = in.readString();
        checked = in.readByte() != 0;
    }

    /**
     * The framework uses this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<PaymentOrder> CREATOR = new Creator<PaymentOrder>() {
        @Override
        public PaymentOrder createFromParcel(Parcel in) {
            return new PaymentOrder(in);
        }

        @Override
        public PaymentOrder[] newArray(int size) {
            return new PaymentOrder[size];
        }
    };

    public String getSenderName() {
        return senderName;
    }

    public String getSenderIban() {
        return senderIban;
    }

    public String getSenderBin() {
        return senderBin;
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

    public BigDecimal getAmount() {
        return amount;
    }

    public String getReference() {
        return reference;
    }

    public String getDocNum() {
        return docNum;
    }

    public Date getDocDate() {
        return docDate;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDict() {
        return statusDict;
    }

    public boolean isArchivable() {
        return archivable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public String getDtCode() {
        return dtCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getLastError() {
        return lastError;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        // 0 tells the framework the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(senderName);
        dest.writeString(senderIban);
        dest.writeString(senderBin);
        dest.writeString(receiverBin);
        dest.writeString(receiverName);
        dest.writeString(receiverIban);
        // Booleans travel as one byte, 1 or 0, and the constructor turns them back with readByte()
        // != 0.
        dest.writeByte((byte) (urgent ? 1 : 0));
        dest.writeSerializable(amount);
        dest.writeString(reference);
        dest.writeString(docNum);
        // null is encoded as -1 so the long slot is always written and the constructor can detect
        // the missing date.
        dest.writeLong(docDate == null ? -1 : docDate.getTime());
        dest.writeString(statusCode);
        dest.writeString(statusDict);
        dest.writeByte((byte) (archivable ? 1 : 0));
        dest.writeByte((byte) (deletable ? 1 : 0));
        dest.writeString(dtCode);
        dest.writeString(currencyCode);
        dest.writeString(lastError);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
