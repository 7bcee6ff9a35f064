/*
 * Holds one Kbk reference entry, a code with its description, as a Parcelable. Reference supplies
 * lists of these for the "kbk" form field.
 */
package kz.lorrobex.ib_for_business.data.models.references;

import android.os.Parcel;
import android.os.Parcelable;

public class Kbk implements Parcelable {

    private String code;

    private String description;

    /**
     * Reads code, then description, the same order writeToParcel uses. Both are strings, so a
     * swapped read would go unnoticed at runtime.
     */
    protected Kbk(Parcel in) {
        code = in.readString();
        description = in.readString();
    }

    public Kbk() {
    }

    public static final Creator<Kbk> CREATOR = new Creator<Kbk>() {
        @Override
        public Kbk createFromParcel(Parcel in) {
            return new Kbk(in);
        }

        @Override
        public Kbk[] newArray(int size) {
            return new Kbk[size];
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
