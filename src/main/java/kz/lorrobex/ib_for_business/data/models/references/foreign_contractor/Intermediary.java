/*
 * Holds an intermediary bank's name, BIC, country code and nameExt as four strings and moves them
 * through an Android Parcel. ForeignContractor nests it through writeParcelable and
 * readParcelable. The write and read methods follow the same order, name, bic, countryCode,
 * nameExt, and must stay in step.
 */
package kz.lorrobex.ib_for_business.data.models.references.foreign_contractor;

import android.os.Parcel;
import android.os.Parcelable;

public class Intermediary implements Parcelable {
    private String name;
    private String bic;
    private String countryCode;
    private String nameExt;

    public String getName() {
        return name;
    }

    public String getBic() {
        return bic;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNameExt() {
        return nameExt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.bic);
        dest.writeString(this.countryCode);
        dest.writeString(this.nameExt);
    }

    public Intermediary() {
    }

    /**
     * Fields are read by position only, and a null string written for any field comes back as
     * null.
     */
    protected Intermediary(Parcel in) {
        this.name = in.readString();
        this.bic = in.readString();
        this.countryCode = in.readString();
        this.nameExt = in.readString();
    }

    public static final Parcelable.Creator<Intermediary> CREATOR = new Parcelable.Creator<Intermediary>() {
        @Override
        public Intermediary createFromParcel(Parcel source) {
            return new Intermediary(source);
        }

        @Override
        public Intermediary[] newArray(int size) {
            return new Intermediary[size];
        }
    };
}
