/*
 * Holds one Kvo reference entry, a code with its description, as a Parcelable. Reference supplies
 * lists of these for the "kvo" form field.
 */
package kz.lorrobex.ib_for_business.data.models.references;

import android.os.Parcel;
import android.os.Parcelable;

public class Kvo implements Parcelable {

    private String code;

    private String description;

    /**
     * Reads code, then description, the same order writeToParcel uses. A swapped read would mix
     * the two strings without any error.
     */
    protected Kvo(Parcel in) {
        code = in.readString();
        description = in.readString();
    }

    public Kvo() {
    }

    public static final Creator<Kvo> CREATOR = new Creator<Kvo>() {
        @Override
        public Kvo createFromParcel(Parcel in) {
            return new Kvo(in);
        }

        @Override
        public Kvo[] newArray(int size) {
            return new Kvo[size];
        }
    };

    public String getCode() {
        return code;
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
        parcel.writeString(description);
    }
}
