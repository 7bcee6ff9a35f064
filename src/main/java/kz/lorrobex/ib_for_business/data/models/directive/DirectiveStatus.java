/*
 * A directive status holding a status string, a forSign flag and a translate code, parcelable so
 * it can travel inside a Directive or on its own. The parcel layout is status, then forSign as one
 * byte, then translateCode. The Parcel constructor reads back in that same order.
 */
package kz.lorrobex.ib_for_business.data.models.directive;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectiveStatus implements Parcelable {

    private String status;
    private boolean forSign;
    private String translateCode;

    public String getStatus() {
        return status;
    }

    public String getTranslateCode() {
        return translateCode;
    }

    public boolean isForSign() {
        return forSign;
    }

    public DirectiveStatus() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        // The boolean goes in as a single byte, 1 or 0. Because it sits between the two strings,
        // it must be read back at exactly this position.
        dest.writeByte(this.forSign ? (byte) 1 : (byte) 0);
        dest.writeString(this.translateCode);
    }

    protected DirectiveStatus(Parcel in) {
        this.status = in.readString();
        this.forSign = in.readByte() != 0;
        this.translateCode = in.readString();
    }

    public static final Parcelable.Creator<DirectiveStatus> CREATOR = new Parcelable.Creator<DirectiveStatus>() {
        @Override
        public DirectiveStatus createFromParcel(Parcel source) {
            return new DirectiveStatus(source);
        }

        @Override
        public DirectiveStatus[] newArray(int size) {
            return new DirectiveStatus[size];
        }
    };
}
