/*
 * Holds a foreign contractor's account and bank details, with a second set of intermediary bank
 * fields. Gson fills it from JSON, and it is passed between Android components as a Parcelable.
 * These are two separate contracts: the annotations bind fields to snake_case JSON keys, while the
 * Parcel constructor and writeToParcel rely on one fixed order of nine strings.
 */
package kz.lorrobex.ib_for_business.data.models.references;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ForeignContractorAccount implements Parcelable {

    /**
     * Gson reads and writes this field under the key given here, not under the Java name, so
     * renaming the field leaves the JSON mapping intact.
     */
    @SerializedName("cor_account")
    private String corAccount;
    /**
     * Without an annotation Gson uses the field name itself as the JSON key, so renaming iban or
     * bic changes which key they map to.
     */
    private String iban;

    @SerializedName("intermediary_bank_country")
    private String intermediaryBankCountry;
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("bank_address")
    private String bankAddress;
    @SerializedName("bank_country")
    private String bankCountry;
    @SerializedName("intermediary_bank_name")
    private String intermediaryBankName;
    private String bic;
    @SerializedName("intermediary_bic")
    private String intermediaryBic;

    public ForeignContractorAccount() {
    }

    /**
     * Performs nine reads in declaration order, matching writeToParcel. A mismatch would shift
     * every later string into the wrong field.
     */
    protected ForeignContractorAccount(Parcel in) {
        corAccount = in.readString();
        iban = in.readString();
        intermediaryBankCountry = in.readString();
        bankName = in.readString();
        bankAddress = in.readString();
        bankCountry = in.readString();
        intermediaryBankName = in.readString();
        bic = in.readString();
        intermediaryBic = in.readString();
    }

    public static final Creator<ForeignContractorAccount> CREATOR = new Creator<ForeignContractorAccount>() {
        @Override
        public ForeignContractorAccount createFromParcel(Parcel in) {
            return new ForeignContractorAccount(in);
        }

        @Override
        public ForeignContractorAccount[] newArray(int size) {
            return new ForeignContractorAccount[size];
        }
    };

    public String getCorAccount() {
        return corAccount;
    }

    public String getIban() {
        return iban;
    }

    public String getIntermediaryBankCountry() {
        return intermediaryBankCountry;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public String getIntermediaryBankName() {
        return intermediaryBankName;
    }

    public String getBic() {
        return bic;
    }

    public String getIntermediaryBic() {
        return intermediaryBic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(corAccount);
        parcel.writeString(iban);
        parcel.writeString(intermediaryBankCountry);
        parcel.writeString(bankName);
        parcel.writeString(bankAddress);
        parcel.writeString(bankCountry);
        parcel.writeString(intermediaryBankName);
        parcel.writeString(bic);
        parcel.writeString(intermediaryBic);
    }
}
