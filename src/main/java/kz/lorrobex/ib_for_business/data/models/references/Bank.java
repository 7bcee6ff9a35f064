/*
 * Holds one bank entry from the reference data as four strings, exposed through getters and passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must read
 * and write the fields in the same order.
 */
package kz.lorrobex.ib_for_business.data.models.references;

import android.os.Parcel;
import android.os.Parcelable;

import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;

public class Bank implements Parcelable, AutocompleteObjectParent {

    private String bankName;
    private String bic;
    private String bin;
    private String corAccount;

    public Bank() {
    }

    /**
     * Reads the four strings in the exact order writeToParcel writes them. All four are strings,
     * so swapping any two would silently move values between fields.
     */
    protected Bank(Parcel in) {
        bankName = in.readString();
        bic = in.readString();
        bin = in.readString();
        corAccount = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and typed arrays when unparcelling, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<Bank> CREATOR = new Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel in) {
            return new Bank(in);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };

    public String getBankName() {
        return bankName;
    }

    public String getBic() {
        return bic;
    }

    public String getBin() {
        return bin;
    }

    public String getCorAccount() {
        return corAccount;
    }

    /**
     * Zero means the parcel carries no file descriptors, which holds because only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bankName);
        parcel.writeString(bic);
        parcel.writeString(bin);
        parcel.writeString(corAccount);
    }

    @Override
    public String getAutocompleteTitle() {
        return null;
    }

    @Override
    public String getAutocompleteAdditional() {
        return null;
    }

    @Override
    public String getAutocompleteValue() {
        return null;
    }
}
