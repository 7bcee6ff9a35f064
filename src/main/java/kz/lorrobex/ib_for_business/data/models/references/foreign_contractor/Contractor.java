/*
 * Holds one contractor record and passes it between Android components as a Parcelable. The record
 * has identifier strings, two address lines and a nested Country. The class has no setters, so
 * values arrive either through field-level mapping, as the Gson keys on the address fields show,
 * or through the Parcel constructor. writeToParcel emits the eight strings and then the country,
 * and the Parcel constructor reads them back in that same order. The two must therefore change
 * together, because Parcel data is read by position with no keys.
 */
package kz.lorrobex.ib_for_business.data.models.references.foreign_contractor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kz.lorrobex.ib_for_business.data.models.references.Country;

public class Contractor implements Parcelable {
    private String id;
    private String name;
    private String bin;
    private String kbe;
    /**
     * Gson reads these two fields from the JSON keys address_1 and address_2, not from the field
     * names.
     */
    @SerializedName("address_1")
    private String address1;
    @SerializedName("address_2")
    private String address2;
    private String ufk;
    private String kpp;
    private Country country;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBin() {
        return bin;
    }

    public String getKbe() {
        return kbe;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getUfk() {
        return ufk;
    }

    public String getKpp() {
        return kpp;
    }

    public Country getCountry() {
        return country;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.bin);
        dest.writeString(this.kbe);
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.ufk);
        dest.writeString(this.kpp);
        // The country is written last, after all eight strings; a null country is written as a
        // null marker and read back as null.
        dest.writeParcelable(this.country, flags);
    }

    public Contractor() {
    }

    protected Contractor(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.bin = in.readString();
        this.kbe = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.ufk = in.readString();
        this.kpp = in.readString();
        // Passing Country's class loader lets readParcelable resolve the class name that
        // writeParcelable stored in the parcel.
        this.country = in.readParcelable(Country.class.getClassLoader());
    }

    public static final Parcelable.Creator<Contractor> CREATOR = new Parcelable.Creator<Contractor>() {
        @Override
        public Contractor createFromParcel(Parcel source) {
            return new Contractor(source);
        }

        @Override
        public Contractor[] newArray(int size) {
            return new Contractor[size];
        }
    };
}
