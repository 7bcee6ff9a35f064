/*
 * Holds sixteen boolean flags, each bound by Gson's SerializedName to an upper-case JSON key. The
 * flags are offered singly through getters, as a list of code and flag pairs through getDTypes,
 * and through an Android Parcel. getDTypes, writeToParcel and the Parcel constructor list the
 * flags in the same order, and the two parcel methods must keep that order identical. A new flag
 * needs a field, a getter, a getDTypes entry and a byte in both parcel methods.
 */
package kz.lorrobex.ib_for_business.data.models.personal_user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PersonalUserDTypesDetails implements Parcelable {

    /**
     * When Gson deserializes into this class, a key missing from the input leaves its flag at the
     * Java default of false.
     */
    @SerializedName("CPO_OTHER_RUB") private boolean cpoOtherRub;
    @SerializedName("OWN") private boolean own;
    @SerializedName("BUDGET") private boolean budget;
    @SerializedName("CPO_OTHER_OTHER") private boolean cpoOtherOther;
    @SerializedName("SOCIAL_HEALTH_R") private boolean socialHealthR;
    @SerializedName("CPO_RUS_OTHER") private boolean cpoRusOther;
    @SerializedName("CPO_KAZ_OTHER") private boolean cpoKazOther;
    @SerializedName("SOCIAL_HEALTH_M") private boolean socialHealthM;
    @SerializedName("CONVER") private boolean conver;
    @SerializedName("OPV") private boolean opv;
    @SerializedName("ZP") private boolean zp;
    /**
     * The JSON key and the getDTypes code are CPO_RUS_RUB while the field and getter say RubRub;
     * the key is what binds the value.
     */
    @SerializedName("CPO_RUS_RUB") private boolean cpoRubRub;
    @SerializedName("SO") private boolean so;
    @SerializedName("CPO_KAZ_RUB") private boolean cpoKazRub;
    /**
     * As above, the key and code read CPO_RUS_BUDGET while the field and getter say RubBudget.
     */
    @SerializedName("CPO_RUS_BUDGET") private boolean cpoRubBudget;
    @SerializedName("PO") private boolean po;

    /**
     * Builds a new list on each call with sixteen DType entries. Each code equals its field's
     * SerializedName key, and each checked value is copied from the field at call time, so later
     * changes to the list never reach these flags. For example, if only own and zp are true,
     * entries 2 and 11 are checked and the other fourteen are not.
     */
    public List<DType> getDTypes(){
        List<DType> list = new ArrayList<>();
        list.add(new DType("CPO_OTHER_RUB", cpoOtherRub));
        list.add(new DType("OWN", own));
        list.add(new DType("BUDGET", budget));
        list.add(new DType("CPO_OTHER_OTHER", cpoOtherOther));
        list.add(new DType("SOCIAL_HEALTH_R", socialHealthR));
        list.add(new DType("CPO_RUS_OTHER", cpoRusOther));
        list.add(new DType("CPO_KAZ_OTHER", cpoKazOther));
        list.add(new DType("SOCIAL_HEALTH_M", socialHealthM));
        list.add(new DType("CONVER", conver));
        list.add(new DType("OPV", opv));
        list.add(new DType("ZP", zp));
        list.add(new DType("CPO_RUS_RUB", cpoRubRub));
        list.add(new DType("SO", so));
        list.add(new DType("CPO_KAZ_RUB", cpoKazRub));
        list.add(new DType("CPO_RUS_BUDGET", cpoRubBudget));
        list.add(new DType("PO", po));
        return list;
    }

    public boolean isCpoOtherRub() {
        return cpoOtherRub;
    }

    public boolean isOwn() {
        return own;
    }

    public boolean isBudget() {
        return budget;
    }

    public boolean isCpoOtherOther() {
        return cpoOtherOther;
    }

    public boolean isSocialHealthR() {
        return socialHealthR;
    }

    public boolean isCpoRusOther() {
        return cpoRusOther;
    }

    public boolean isCpoKazOther() {
        return cpoKazOther;
    }

    public boolean isSocialHealthM() {
        return socialHealthM;
    }

    public boolean isConver() {
        return conver;
    }

    public boolean isOpv() {
        return opv;
    }

    public boolean isZp() {
        return zp;
    }

    public boolean isCpoRubRub() {
        return cpoRubRub;
    }

    public boolean isSo() {
        return so;
    }

    public boolean isCpoKazRub() {
        return cpoKazRub;
    }

    public boolean isCpoRubBudget() {
        return cpoRubBudget;
    }

    public boolean isPo() {
        return po;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes one byte, sixteen bytes in all, with no count or tag, so the reader
        // depends purely on position.
        dest.writeByte(this.cpoOtherRub ? (byte) 1 : (byte) 0);
        dest.writeByte(this.own ? (byte) 1 : (byte) 0);
        dest.writeByte(this.budget ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cpoOtherOther ? (byte) 1 : (byte) 0);
        dest.writeByte(this.socialHealthR ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cpoRusOther ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cpoKazOther ? (byte) 1 : (byte) 0);
        dest.writeByte(this.socialHealthM ? (byte) 1 : (byte) 0);
        dest.writeByte(this.conver ? (byte) 1 : (byte) 0);
        dest.writeByte(this.opv ? (byte) 1 : (byte) 0);
        dest.writeByte(this.zp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cpoRubRub ? (byte) 1 : (byte) 0);
        dest.writeByte(this.so ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cpoKazRub ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cpoRubBudget ? (byte) 1 : (byte) 0);
        dest.writeByte(this.po ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves all sixteen flags false.
     */
    public PersonalUserDTypesDetails() {
    }

    protected PersonalUserDTypesDetails(Parcel in) {
        // Reads the sixteen bytes back in write order, and any nonzero byte gives true. Reordering
        // only one side would silently swap flags rather than fail.
        this.cpoOtherRub = in.readByte() != 0;
        this.own = in.readByte() != 0;
        this.budget = in.readByte() != 0;
        this.cpoOtherOther = in.readByte() != 0;
        this.socialHealthR = in.readByte() != 0;
        this.cpoRusOther = in.readByte() != 0;
        this.cpoKazOther = in.readByte() != 0;
        this.socialHealthM = in.readByte() != 0;
        this.conver = in.readByte() != 0;
        this.opv = in.readByte() != 0;
        this.zp = in.readByte() != 0;
        this.cpoRubRub = in.readByte() != 0;
        this.so = in.readByte() != 0;
        this.cpoKazRub = in.readByte() != 0;
        this.cpoRubBudget = in.readByte() != 0;
        this.po = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name; PersonalUser's readParcelable rebuilds the nested
     * instance through it.
     */
    public static final Parcelable.Creator<PersonalUserDTypesDetails> CREATOR = new Parcelable.Creator<PersonalUserDTypesDetails>() {
        @Override
        public PersonalUserDTypesDetails createFromParcel(Parcel source) {
            return new PersonalUserDTypesDetails(source);
        }

        @Override
        public PersonalUserDTypesDetails[] newArray(int size) {
            return new PersonalUserDTypesDetails[size];
        }
    };
}
