/*
 * Pairs a string code with a checked flag so the pair can be carried through an Android Parcel and
 * rebuilt from it.
 */
package kz.lorrobex.ib_for_business.data.models.personal_user;

import android.os.Parcel;
import android.os.Parcelable;

public class DType implements Parcelable {
    private String code;
    private boolean checked;

    public DType(String code, boolean checked) {
        this.code = code;
        this.checked = checked;
    }

    public String getCode() {
        return code;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        // The flag is written as one byte, 1 for true and 0 for false, after the code string; the
        // Parcel constructor must read in that same order.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public DType() {
    }

    protected DType(Parcel in) {
        this.code = in.readString();
        // Any nonzero byte reads back as true, so only an exact zero gives false.
        this.checked = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild DType instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DType> CREATOR = new Parcelable.Creator<DType>() {
        @Override
        public DType createFromParcel(Parcel source) {
            return new DType(source);
        }

        @Override
        public DType[] newArray(int size) {
            return new DType[size];
        }
    };
}
