/*
 * An action entry with a code, a display name, and disabled and divider flags, carried between
 * Android components as a Parcelable. Writing and reading both follow the same four-field order:
 * code, name, disabled, divider.
 */
package kz.lorrobex.ib_for_business.data.models.directive;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectiveActions implements Parcelable {

    private String code;
    private String name;
    private boolean disabled;
    private boolean divider;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isDivider() {
        return divider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        // Each flag is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.disabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.divider ? (byte) 1 : (byte) 0);
    }

    public DirectiveActions() {
    }

    /**
     * Must mirror writeToParcel field for field; a mismatch would, for example, read the name into
     * code.
     */
    protected DirectiveActions(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.disabled = in.readByte() != 0;
        this.divider = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DirectiveActions> CREATOR = new Parcelable.Creator<DirectiveActions>() {
        @Override
        public DirectiveActions createFromParcel(Parcel source) {
            return new DirectiveActions(source);
        }

        @Override
        public DirectiveActions[] newArray(int size) {
            return new DirectiveActions[size];
        }
    };
}
