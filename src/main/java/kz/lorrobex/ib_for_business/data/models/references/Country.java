/*
 * Holds a country's English and Russian names and its isocode2 value, parcelled as three strings
 * in declaration order. Reference offers lists of these for the receiver country form field.
 */
package kz.lorrobex.ib_for_business.data.models.references;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable {

    private String nameEn;
    private String nameRu;
    private String isocode2;

    /**
     * Reads nameEn, nameRu and isocode2 in the order writeToParcel writes them. Changing only one
     * side would swap the two names without any error.
     */
    protected Country(Parcel in) {
        nameEn = in.readString();
        nameRu = in.readString();
        isocode2 = in.readString();
    }

    public Country() {
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    public String getNameEn() {
        return nameEn;
    }

    public String getNameRu() {
        return nameRu;
    }

    public String getIsocode2() {
        return isocode2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(nameEn);
        parcel.writeString(nameRu);
        parcel.writeString(isocode2);
    }
}
