/*
 * Holds a foreign bank's address, names, country code and BIC as five strings and passes them
 * through an Android Parcel. writeToParcel and the Parcel constructor walk the fields in the same
 * order, address through bic. They must stay aligned, since each read takes the next value by
 * position.
 */
package kz.lorrobex.ib_for_business.data.models.references.foreign_contractor;

import android.os.Parcel;
import android.os.Parcelable;

public class ForeignBank implements Parcelable {
    private String address;
    private String nameExt;
    private String countryCode;
    private String name;
    private String bic;

    public String getAddress() {
        return address;
    }

    public String getNameExt() {
        return nameExt;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getName() {
        return name;
    }

    public String getBic() {
        return bic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.nameExt);
        dest.writeString(this.countryCode);
        dest.writeString(this.name);
        dest.writeString(this.bic);
    }

    /**
     * Leaves every field null; with no setters, values come only from reflective mapping or from
     * the Parcel constructor.
     */
    public ForeignBank() {
    }

    protected ForeignBank(Parcel in) {
        this.address = in.readString();
        this.nameExt = in.readString();
        this.countryCode = in.readString();
        this.name = in.readString();
        this.bic = in.readString();
    }

    public static final Parcelable.Creator<ForeignBank> CREATOR = new Parcelable.Creator<ForeignBank>() {
        @Override
        public ForeignBank createFromParcel(Parcel source) {
            return new ForeignBank(source);
        }

        @Override
        public ForeignBank[] newArray(int size) {
            return new ForeignBank[size];
        }
    };
}
