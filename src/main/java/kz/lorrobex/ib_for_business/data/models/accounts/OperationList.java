/*
 * One statement operation that can be written to an Android Parcel. writeToParcel and the Parcel
 * constructor must list the same fields in the same order. Strings go directly, the two dates go
 * as epoch-millisecond longs with -1 marking null, and the dt and ct amounts go as serializable
 * objects. CREATOR rebuilds instances and arrays from that stream.
 */
package kz.lorrobex.ib_for_business.data.models.accounts;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

public class OperationList implements Parcelable {

    private String reference;
    private Date date;
    private Date valueDate;
    private String number;
    private String type;
    private String iban;
    private String ben;
    private String bin;
    private String bik;
    private String bank;
    private BigDecimal dt;
    private BigDecimal ct;
    private String details;
    private String knp;
    private String kbk;
    private String doctype;

    public String getReference() {
        return reference;
    }

    public Date getDate() {
        return date;
    }

    public Date getValueDate() {
        return valueDate;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getIban() {
        return iban;
    }

    public String getBen() {
        return ben;
    }

    public String getBin() {
        return bin;
    }

    public String getBik() {
        return bik;
    }

    public String getBank() {
        return bank;
    }

    public BigDecimal getDt() {
        return dt;
    }

    public BigDecimal getCt() {
        return ct;
    }

    public String getDetails() {
        return details;
    }

    public String getKnp() {
        return knp;
    }

    public String getKbk() {
        return kbk;
    }

    public String getDoctype() {
        return doctype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reference);
        // A null date is written as -1 so the reader can restore null; any Date whose getTime() is
        // exactly -1 is also read back as null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeLong(this.valueDate != null ? this.valueDate.getTime() : -1);
        dest.writeString(this.number);
        dest.writeString(this.type);
        dest.writeString(this.iban);
        dest.writeString(this.ben);
        dest.writeString(this.bin);
        dest.writeString(this.bik);
        dest.writeString(this.bank);
        // writeSerializable carries null as well as a value, and Java serialization keeps the
        // BigDecimal's exact unscaled value and scale.
        dest.writeSerializable(this.dt);
        dest.writeSerializable(this.ct);
        dest.writeString(this.details);
        dest.writeString(this.knp);
        dest.writeString(this.kbk);
        dest.writeString(this.doctype);
    }

    public OperationList() {
    }

    protected OperationList(Parcel in) {
        // Reads must follow writeToParcel exactly: reference, date, valueDate, seven strings from
        // number to bank, then dt and ct, then four strings from details to doctype.
        this.reference = in.readString();
        long tmpDate = in.readLong();
        // -1 restores null; any other long, such as 0, becomes new Date(0).
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        long tmpValueDate = in.readLong();
        this.valueDate = tmpValueDate == -1 ? null : new Date(tmpValueDate);
        this.number = in.readString();
        this.type = in.readString();
        this.iban = in.readString();
        this.ben = in.readString();
        this.bin = in.readString();
        this.bik = in.readString();
        this.bank = in.readString();
        // This cast matches the BigDecimal written by writeSerializable, and readSerializable
        // yields null when null was written.
        this.dt = (BigDecimal) in.readSerializable();
        this.ct = (BigDecimal) in.readSerializable();
        this.details = in.readString();
        this.knp = in.readString();
        this.kbk = in.readString();
        this.doctype = in.readString();
    }

    /**
     * Android uses CREATOR to build single instances through the Parcel constructor and typed
     * arrays for bulk reads.
     */
    public static final Creator<OperationList> CREATOR = new Creator<OperationList>() {
        @Override
        public OperationList createFromParcel(Parcel source) {
            return new OperationList(source);
        }

        @Override
        public OperationList[] newArray(int size) {
            return new OperationList[size];
        }
    };
}
