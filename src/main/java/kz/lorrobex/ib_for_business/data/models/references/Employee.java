package kz.lorrobex.ib_for_business.data.models.references;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Employee from the organization's employee list, picked for a payroll registry. The checked
 * flag is the pick state on the reference screen; the server does not send it.
 */
public class Employee implements Parcelable {

    private String fname;

    private String lname;

    private String mname;

    private String iin;

    private String acc;

    private boolean checked;

    /**
     * Reads fname, lname, mname, iin, acc, checked in the order writeToParcel writes them.
     */
    protected Employee(Parcel in) {
        fname = in.readString();
        lname = in.readString();
        mname = in.readString();
        iin = in.readString();
        acc = in.readString();
        checked = in.readByte() != 0;
    }

    public Employee() {
    }

    public static final Creator<Employee> CREATOR = new Creator<Employee>() {
        @Override
        public Employee createFromParcel(Parcel in) {
            return new Employee(in);
        }

        @Override
        public Employee[] newArray(int size) {
            return new Employee[size];
        }
    };

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getMname() {
        return mname;
    }

    public String getIin() {
        return iin;
    }

    /**
     * The employee's account (IBAN); the registry puts it in the iban field.
     */
    public String getAcc() {
        return acc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fname);
        parcel.writeString(lname);
        parcel.writeString(mname);
        parcel.writeString(iin);
        parcel.writeString(acc);
        parcel.writeByte((byte) (checked ? 1 : 0));
    }
}
