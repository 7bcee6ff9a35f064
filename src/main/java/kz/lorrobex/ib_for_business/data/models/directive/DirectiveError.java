/*
 * A directive error made of a name and a translate code. It becomes parcelable by writing the two
 * strings in a fixed order and reading them back in that order through CREATOR.
 */
package kz.lorrobex.ib_for_business.data.models.directive;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectiveError implements Parcelable {

    private String name;
    private String translateCode;

    public String getName() {
        return name;
    }

    public String getTranslateCode() {
        return translateCode;
    }

    public DirectiveError() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.translateCode);
    }

    /**
     * Reads name before translateCode, matching writeToParcel; either string comes back null if it
     * was null when written.
     */
    protected DirectiveError(Parcel in) {
        this.name = in.readString();
        this.translateCode = in.readString();
    }

    public static final Parcelable.Creator<DirectiveError> CREATOR = new Parcelable.Creator<DirectiveError>() {
        @Override
        public DirectiveError createFromParcel(Parcel source) {
            return new DirectiveError(source);
        }

        @Override
        public DirectiveError[] newArray(int size) {
            return new DirectiveError[size];
        }
    };
}
