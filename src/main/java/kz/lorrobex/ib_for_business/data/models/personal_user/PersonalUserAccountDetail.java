/*
 * Holds one account's IBAN, currency code and checked flag, exposes them through getters and a
 * combined display string, and moves them through an Android Parcel as two strings followed by one
 * flag byte.
 */
package kz.lorrobex.ib_for_business.data.models.personal_user;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalUserAccountDetail implements Parcelable {
    private String iban;
    private String currencyCode;
    private boolean checked;

    public String getIban() {
        return iban;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Joins IBAN and currency with a single space, e.g. IBAN "X1" and currency "USD" give "X1
     * USD"; a null field shows up as the text null.
     */
    public String getDisplayName(){
        return iban + " " + currencyCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iban);
        dest.writeString(this.currencyCode);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public PersonalUserAccountDetail() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: iban, currencyCode, then the byte, where any
     * nonzero value means checked.
     */
    protected PersonalUserAccountDetail(Parcel in) {
        this.iban = in.readString();
        this.currencyCode = in.readString();
        this.checked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PersonalUserAccountDetail> CREATOR = new Parcelable.Creator<PersonalUserAccountDetail>() {
        @Override
        public PersonalUserAccountDetail createFromParcel(Parcel source) {
            return new PersonalUserAccountDetail(source);
        }

        @Override
        public PersonalUserAccountDetail[] newArray(int size) {
            return new PersonalUserAccountDetail[size];
        }
    };
}
