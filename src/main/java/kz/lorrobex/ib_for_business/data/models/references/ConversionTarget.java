package kz.lorrobex.ib_for_business.data.models.references;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Conversion purpose from the conversion_target reference. Parcelable, so a picked item can be
 * returned from the reference screen; the form keeps only its code.
 */
public class ConversionTarget implements Parcelable {

    private String code;

    private String name;

    /**
     * Reads code then name, in the order writeToParcel writes them.
     */
    protected ConversionTarget(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public ConversionTarget() {
    }

    public static final Creator<ConversionTarget> CREATOR = new Creator<ConversionTarget>() {
        @Override
        public ConversionTarget createFromParcel(Parcel in) {
            return new ConversionTarget(in);
        }

        @Override
        public ConversionTarget[] newArray(int size) {
            return new ConversionTarget[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(name);
    }
}
