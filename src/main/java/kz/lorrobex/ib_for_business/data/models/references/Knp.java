/*
 * Holds one Knp reference entry, a code, a baseCode and a description, as a Parcelable. Reference
 * supplies lists of these for the "knp" form field.
 */
package kz.lorrobex.ib_for_business.data.models.references;

import android.os.Parcel;
import android.os.Parcelable;

public class Knp implements Parcelable {

    private String code;

    private String baseCode;

    private String description;

    /**
     * Reads code, baseCode and description in the order writeToParcel writes them. All three are
     * strings, so a swapped read would go unnoticed at runtime.
     */
    protected Knp(Parcel in) {
        code = in.readString();
        baseCode = in.readString();
        description = in.readString();
    }

    public Knp() {
    }


    public static final Creator<Knp> CREATOR = new Creator<Knp>() {
        @Override
        public Knp createFromParcel(Parcel in) {
            return new Knp(in);
        }

        @Override
        public Knp[] newArray(int size) {
            return new Knp[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(baseCode);
        parcel.writeString(description);
    }
}
