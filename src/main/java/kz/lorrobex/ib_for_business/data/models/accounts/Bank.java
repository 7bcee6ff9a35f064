/*
 * Bank identity fields that can be written to and read from an Android Parcel. writeToParcel
 * writes code, name, bic and bin in that order. The Parcel constructor reads them back in the same
 * order, and CREATOR builds single instances and arrays from a parcel.
 */
package kz.lorrobex.ib_for_business.data.models.accounts;

import android.os.Parcel;
import android.os.Parcelable;

public class Bank implements Parcelable {

    private String code;
    private String name;
    private String bic;
    private String bin;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getBic() {
        return bic;
    }

    public String getBin() {
        return bin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the reads in the Parcel constructor; reordering or adding a field
        // on one side only shifts every later value into the wrong field.
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(bic);
        dest.writeString(bin);
    }

    public Bank() {
    }

    protected Bank(Parcel in) {
        code = in.readString();
        name = in.readString();
        bic = in.readString();
        bin = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Bank objects and arrays from a Parcel.
     */
    public static final Creator<Bank> CREATOR = new Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel source) {
            return new Bank(source);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };
}
