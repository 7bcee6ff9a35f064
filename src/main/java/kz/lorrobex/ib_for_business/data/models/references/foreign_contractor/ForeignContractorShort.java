/*
 * Flattens a foreign contractor, its bank and an intermediary bank into eleven plain strings and
 * passes them through an Android Parcel. Unlike ForeignContractor, nothing here is a nested
 * Parcelable. Every field goes through writeString, so a missing value is simply a null string.
 * writeToParcel and the Parcel constructor list the fields in the same sequence, which differs
 * from the getter order; the parcel sequence is the one that matters.
 */
package kz.lorrobex.ib_for_business.data.models.references.foreign_contractor;

import android.os.Parcel;
import android.os.Parcelable;

public class ForeignContractorShort implements Parcelable {
    private String iban;
    private String contractorName;
    private String contractorBin;
    private String contractorKbe;
    /**
     * swiftcode, corAccount and bankName are declared and parcelled in this order, even though
     * getBankName comes before getCorAccount below.
     */
    private String swiftcode;
    private String corAccount;
    private String bankName;
    /**
     * The three fields ending in CountryCode2 are plain strings; this class applies no length or
     * format check to them.
     */
    private String bankCountryCode2;
    private String intermediaryBankName;
    private String intermediarySwiftcode;
    private String intermediaryBankCountryCode2;

    public String getIban() {
        return iban;
    }

    public String getContractorName() {
        return contractorName;
    }

    public String getContractorBin() {
        return contractorBin;
    }

    public String getContractorKbe() {
        return contractorKbe;
    }

    public String getSwiftcode() {
        return swiftcode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCorAccount() {
        return corAccount;
    }

    public String getBankCountryCode2() {
        return bankCountryCode2;
    }

    public String getIntermediaryBankName() {
        return intermediaryBankName;
    }

    public String getIntermediarySwiftcode() {
        return intermediarySwiftcode;
    }

    public String getIntermediaryBankCountryCode2() {
        return intermediaryBankCountryCode2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These eleven writes are matched one for one by the eleven reads in the Parcel
        // constructor. Inserting a field in only one of them shifts every later value into the
        // wrong field.
        dest.writeString(this.iban);
        dest.writeString(this.contractorName);
        dest.writeString(this.contractorBin);
        dest.writeString(this.contractorKbe);
        dest.writeString(this.swiftcode);
        dest.writeString(this.corAccount);
        dest.writeString(this.bankName);
        dest.writeString(this.bankCountryCode2);
        dest.writeString(this.intermediaryBankName);
        dest.writeString(this.intermediarySwiftcode);
        dest.writeString(this.intermediaryBankCountryCode2);
    }

    public ForeignContractorShort() {
    }

    protected ForeignContractorShort(Parcel in) {
        this.iban = in.readString();
        this.contractorName = in.readString();
        this.contractorBin = in.readString();
        this.contractorKbe = in.readString();
        this.swiftcode = in.readString();
        this.corAccount = in.readString();
        this.bankName = in.readString();
        this.bankCountryCode2 = in.readString();
        this.intermediaryBankName = in.readString();
        this.intermediarySwiftcode = in.readString();
        this.intermediaryBankCountryCode2 = in.readString();
    }

    public static final Parcelable.Creator<ForeignContractorShort> CREATOR = new Parcelable.Creator<ForeignContractorShort>() {
        @Override
        public ForeignContractorShort createFromParcel(Parcel source) {
            return new ForeignContractorShort(source);
        }

        @Override
        public ForeignContractorShort[] newArray(int size) {
            return new ForeignContractorShort[size];
        }
    };
}
