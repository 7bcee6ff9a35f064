/*
 * Holds a contract's number and date plus unk and its date, and offers them to autocomplete
 * through AutocompleteObjectParent. It also passes them through an Android Parcel. Gson maps
 * contract_number, contract_date and unk_date to the camel-case fields, while unk keeps its own
 * name. The parcel order starts with unk rather than following the field declarations, and the
 * Parcel constructor reads in that same order.
 */
package kz.lorrobex.ib_for_business.data.models.references.references_old;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;

public class PassportDealOld implements AutocompleteObjectParent, Parcelable {
    @SerializedName("contract_number")
    private String contractNumber;
    @SerializedName("contract_date")
    private String contractDate;
    private String unk;
    @SerializedName("unk_date")
    private String unkDate;

    public String getContractNumber() {
        return contractNumber;
    }

    public String getContractDate() {
        return contractDate;
    }

    public String getUnk() {
        return unk;
    }

    public String getUnkDate() {
        return unkDate;
    }

    public PassportDealOld() {

    }

    /**
     * The contract number serves both as the title and, below, as the value, with the contract
     * date as the additional text.
     */
    @Override
    public String getAutocompleteTitle() {
        return getContractNumber();
    }

    @Override
    public String getAutocompleteAdditional() {
        return getContractDate();
    }

    @Override
    public String getAutocompleteValue() {
        return getContractNumber();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // unk is written first, and the constructor below also reads unk first, so the two orders
        // must change together.
        dest.writeString(this.unk);
        dest.writeString(this.contractNumber);
        dest.writeString(this.contractDate);
        dest.writeString(this.unkDate);
    }

    protected PassportDealOld(Parcel in) {
        this.unk = in.readString();
        this.contractNumber = in.readString();
        this.contractDate = in.readString();
        this.unkDate = in.readString();
    }

    public static final Parcelable.Creator<PassportDealOld> CREATOR = new Parcelable.Creator<PassportDealOld>() {
        @Override
        public PassportDealOld createFromParcel(Parcel source) {
            return new PassportDealOld(source);
        }

        @Override
        public PassportDealOld[] newArray(int size) {
            return new PassportDealOld[size];
        }
    };
}
