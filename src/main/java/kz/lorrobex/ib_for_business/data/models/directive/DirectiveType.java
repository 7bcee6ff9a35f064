/*
 * A directive type made of a code and a translate code. It becomes parcelable by writing the two
 * strings in a fixed order and reading them back through the protected Parcel constructor that
 * CREATOR calls.
 */
package kz.lorrobex.ib_for_business.data.models.directive;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectiveType implements Parcelable {

    private String code;
    private String translateCode;

    public String getCode() {
        return code;
    }

    public String getTranslateCode() {
        return translateCode;
    }

    public DirectiveType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.translateCode);
    }

    /**
     * Reads code first and translateCode second, the order writeToParcel uses. Swapping either
     * side would silently swap the two values.
     */
    protected DirectiveType(Parcel in) {
        this.code = in.readString();
        this.translateCode = in.readString();
    }

    public static final Parcelable.Creator<DirectiveType> CREATOR = new Parcelable.Creator<DirectiveType>() {
        @Override
        public DirectiveType createFromParcel(Parcel source) {
            return new DirectiveType(source);
        }

        @Override
        public DirectiveType[] newArray(int size) {
            return new DirectiveType[size];
        }
    };
}
