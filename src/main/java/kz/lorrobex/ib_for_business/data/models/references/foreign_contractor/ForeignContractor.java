/*
 * Groups a Contractor, its ForeignBank and an Intermediary with the iban, bankAddress and
 * corAccount strings into one Parcelable. writeToParcel nests the three objects through their own
 * writeToParcel and then appends the three strings. The Parcel constructor rebuilds them in
 * exactly that order, so adding a field means editing both methods at the same position.
 */
package kz.lorrobex.ib_for_business.data.models.references.foreign_contractor;

import android.os.Parcel;
import android.os.Parcelable;

public class ForeignContractor implements Parcelable {
    private Contractor contractor;
    private ForeignBank bank;
    private Intermediary intermediary;
    private String iban;
    private String bankAddress;
    private String corAccount;

    public Contractor getContractor() {
        return contractor;
    }

    public ForeignBank getBank() {
        return bank;
    }

    public Intermediary getIntermediary() {
        return intermediary;
    }

    public String getIban() {
        return iban;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getCorAccount() {
        return corAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object is written with its class name first, or as a null marker when
        // absent, so a missing bank or intermediary comes back as null after the round trip.
        dest.writeParcelable(this.contractor, flags);
        dest.writeParcelable(this.bank, flags);
        dest.writeParcelable(this.intermediary, flags);
        dest.writeString(this.iban);
        dest.writeString(this.bankAddress);
        dest.writeString(this.corAccount);
    }

    public ForeignContractor() {
    }

    protected ForeignContractor(Parcel in) {
        // Each read passes the matching class's loader so that the class name stored by
        // writeParcelable can be resolved.
        this.contractor = in.readParcelable(Contractor.class.getClassLoader());
        this.bank = in.readParcelable(ForeignBank.class.getClassLoader());
        this.intermediary = in.readParcelable(Intermediary.class.getClassLoader());
        this.iban = in.readString();
        this.bankAddress = in.readString();
        this.corAccount = in.readString();
    }

    public static final Parcelable.Creator<ForeignContractor> CREATOR = new Parcelable.Creator<ForeignContractor>() {
        @Override
        public ForeignContractor createFromParcel(Parcel source) {
            return new ForeignContractor(source);
        }

        @Override
        public ForeignContractor[] newArray(int size) {
            return new ForeignContractor[size];
        }
    };
}
