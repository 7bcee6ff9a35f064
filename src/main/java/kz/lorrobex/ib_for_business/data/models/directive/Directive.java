/*
 * A directive record holding its organization, reference, document number and date, status and
 * last error text, read through getters and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, because the parcel
 * stores values without names. The nested Organization and DirectiveStatus are written as their
 * own Parcelables. The public no-argument constructor sets nothing, and no setters exist here.
 */
package kz.lorrobex.ib_for_business.data.models.directive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import kz.lorrobex.ib_for_business.data.models.organization.Organization;

public class Directive implements Parcelable {

    private Organization organization;
    private String reference;
    private String docNum;
    private Date docDate;
    private DirectiveStatus directiveStatus;
    private String lastError;

    public Organization getOrganization() {
        return organization;
    }

    public String getReference() {
        return reference;
    }

    public String getDocNum() {
        return docNum;
    }

    public Date getDocDate() {
        return docDate;
    }

    public DirectiveStatus getDirectiveStatus() {
        return directiveStatus;
    }

    public String getLastError() {
        return lastError;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.organization, flags);
        dest.writeString(this.reference);
        dest.writeString(this.docNum);
        // A null date is written as -1 so that a primitive long can still carry it; the Parcel
        // constructor turns -1 back into null.
        dest.writeLong(this.docDate != null ? this.docDate.getTime() : -1);
        dest.writeParcelable(this.directiveStatus, flags);
        dest.writeString(this.lastError);
    }

    public Directive() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: organization, reference,
     * docNum, docDate, directiveStatus, lastError. Reordering either side shifts every later
     * value.
     */
    protected Directive(Parcel in) {
        this.organization = in.readParcelable(Organization.class.getClassLoader());
        this.reference = in.readString();
        this.docNum = in.readString();
        long tmpDocDate = in.readLong();
        this.docDate = tmpDocDate == -1 ? null : new Date(tmpDocDate);
        this.directiveStatus = in.readParcelable(DirectiveStatus.class.getClassLoader());
        this.lastError = in.readString();
    }

    public static final Parcelable.Creator<Directive> CREATOR = new Parcelable.Creator<Directive>() {
        @Override
        public Directive createFromParcel(Parcel source) {
            return new Directive(source);
        }

        @Override
        public Directive[] newArray(int size) {
            return new Directive[size];
        }
    };
}
