/*
 * Carries one user's identity strings, role name and code, account list, edit flag and a nested
 * set of dType flags, exposed only through getters. It flattens all of this into an Android Parcel
 * and rebuilds it from one. writeToParcel and the Parcel constructor walk the fields in one fixed
 * order: six strings, the typed account list, the edit byte, then the nested parcelable. Adding or
 * moving a field means changing both methods in step, or every later read lands on the wrong
 * value.
 */
package kz.lorrobex.ib_for_business.data.models.personal_user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PersonalUser implements Parcelable {

    private String userId;
    private String userShortName;
    private String userFullName;
    private String userIin;
    private String applicationRole;
    private String userApplicationRoleCode;
    /**
     * Starts as an empty list, so a no-arg instance returns an empty list rather than null from
     * getAccountDetails.
     */
    private List<PersonalUserAccountDetail> accountDetails = new ArrayList<>();
    private boolean allowEdit;
    private PersonalUserDTypesDetails dtypesDetails;

    public String getUserId() {
        return userId;
    }

    public String getUserShortName() {
        return userShortName;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public String getUserIin() {
        return userIin;
    }

    public String getApplicationRole() {
        return applicationRole;
    }

    public String getUserApplicationRoleCode() {
        return userApplicationRoleCode;
    }

    /**
     * Returns the held list itself, so callers that modify it modify this user.
     */
    public List<PersonalUserAccountDetail> getAccountDetails() {
        return accountDetails;
    }

    public boolean isAllowEdit() {
        return allowEdit;
    }

    public PersonalUserDTypesDetails getDtypesDetails() {
        return dtypesDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userShortName);
        dest.writeString(this.userFullName);
        dest.writeString(this.userIin);
        dest.writeString(this.applicationRole);
        dest.writeString(this.userApplicationRoleCode);
        // Writes the list size, then each element through its own writeToParcel;
        // createTypedArrayList with the element CREATOR reverses this.
        dest.writeTypedList(this.accountDetails);
        dest.writeByte(this.allowEdit ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.dtypesDetails, flags);
    }

    public PersonalUser() {
    }

    protected PersonalUser(Parcel in) {
        this.userId = in.readString();
        this.userShortName = in.readString();
        this.userFullName = in.readString();
        this.userIin = in.readString();
        this.applicationRole = in.readString();
        this.userApplicationRoleCode = in.readString();
        this.accountDetails = in.createTypedArrayList(PersonalUserAccountDetail.CREATOR);
        this.allowEdit = in.readByte() != 0;
        // readParcelable needs a class loader to locate the nested type's CREATOR, so the nested
        // class's own loader is passed.
        this.dtypesDetails = in.readParcelable(PersonalUserDTypesDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<PersonalUser> CREATOR = new Parcelable.Creator<PersonalUser>() {
        @Override
        public PersonalUser createFromParcel(Parcel source) {
            return new PersonalUser(source);
        }

        @Override
        public PersonalUser[] newArray(int size) {
            return new PersonalUser[size];
        }
    };
}
