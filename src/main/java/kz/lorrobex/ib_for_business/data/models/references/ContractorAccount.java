/*
 * Carries a contractor's seven account fields as strings and passes them between Android
 * components as a Parcelable. It also exposes them to autocomplete through
 * AutocompleteObjectParent. Reference hands lists of these to the contractor name and IBAN form
 * fields. The Parcel constructor and writeToParcel share one fixed field order, and adding a field
 * means extending both at the same position.
 */
package kz.lorrobex.ib_for_business.data.models.references;

import android.os.Parcel;
import android.os.Parcelable;

import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;

public class ContractorAccount implements Parcelable, AutocompleteObjectParent {

    private String contractorName;
    private String contractorBin;
    private String contractorKbe;
    private String bankName;
    private String bankBic;
    private String bankCorAccount;
    private String iban;

    public ContractorAccount() {
    }

    /**
     * Reads seven strings in the order writeToParcel writes them. One missing or extra read would
     * shift every later value into the wrong field without any error.
     */
    protected ContractorAccount(Parcel in) {
        contractorName = in.readString();
        contractorBin = in.readString();
        contractorKbe = in.readString();
        bankName = in.readString();
        bankBic = in.readString();
        bankCorAccount = in.readString();
        iban = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and typed arrays when unparcelling.
     */
    public static final Creator<ContractorAccount> CREATOR = new Creator<ContractorAccount>() {
        @Override
        public ContractorAccount createFromParcel(Parcel in) {
            return new ContractorAccount(in);
        }

        @Override
        public ContractorAccount[] newArray(int size) {
            return new ContractorAccount[size];
        }
    };

    public String getContractorName() {
        return contractorName;
    }

    public String getContractorBin() {
        return contractorBin;
    }

    public String getContractorKbe() {
        return contractorKbe;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankBic() {
        return bankBic;
    }

    public String getBankCorAccount() {
        return bankCorAccount;
    }

    public String getIban() {
        return iban;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(contractorName);
        parcel.writeString(contractorBin);
        parcel.writeString(contractorKbe);
        parcel.writeString(bankName);
        parcel.writeString(bankBic);
        parcel.writeString(bankCorAccount);
        parcel.writeString(iban);
    }

    /**
     * Title and value both come from the contractor name. Two accounts of the same contractor
     * therefore show the same title and differ only by the IBAN returned as the additional text.
     */
    @Override
    public String getAutocompleteTitle() {
        return getContractorName();
    }

    @Override
    public String getAutocompleteAdditional() {
        return getIban();
    }

    @Override
    public String getAutocompleteValue() {
        return getContractorName();
    }
}
