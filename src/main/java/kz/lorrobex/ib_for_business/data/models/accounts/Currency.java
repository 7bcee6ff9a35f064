package kz.lorrobex.ib_for_business.data.models.accounts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Currency as the server sends it inside accounts, rates and documents. Only the ISO code is
 * kept; callers compare it with equalsIgnoreCase.
 */
public class Currency implements Parcelable {

    private String code;

    public Currency() {
    }

    protected Currency(Parcel in) {
        code = in.readString();
    }

    public static final Creator<Currency> CREATOR = new Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel in) {
            return new Currency(in);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
    }
}
