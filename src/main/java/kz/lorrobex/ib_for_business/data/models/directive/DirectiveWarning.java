/*
 * A directive warning made of a name and a translate code, with the same shape and parcel layout
 * as DirectiveError. It writes name then translateCode and reads them back in that order.
 */
package kz.lorrobex.ib_for_business.data.models.directive;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectiveWarning implements Parcelable {

    private String name;
    private String translateCode;

    public String getName() {
        return name;
    }

    public String getTranslateCode() {
        return translateCode;
    }

    public DirectiveWarning() {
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
     * Called through CREATOR when a warning is rebuilt from a parcel; the read order must stay
     * name then translateCode to match writeToParcel.
     */
    protected DirectiveWarning(Parcel in) {
        this.name = in.readString();
        this.translateCode = in.readString();
    }

    public static final Parcelable.Creator<DirectiveWarning> CREATOR = new Parcelable.Creator<DirectiveWarning>() {
        @Override
        public DirectiveWarning createFromParcel(Parcel source) {
            return new DirectiveWarning(source);
        }

        @Override
        public DirectiveWarning[] newArray(int size) {
            return new DirectiveWarning[size];
        }
    };
}
