/*
 * Organization record with identifiers, names, manager contact, a sign count, kbe and an active
 * flag. It is Parcelable: writeToParcel writes the nine fields, and the Parcel constructor reads
 * them back in the same order.
 */
package kz.lorrobex.ib_for_business.data.models.organization;

import android.os.Parcel;
import android.os.Parcelable;

public class Organization implements Parcelable {

	private String id;
	private String fullName;
	private String shortName;
	private String bin;
	private String managerName;
	private String managerPhone;
	private int signCount;
	private String kbe;
	private boolean active;

	public String getId() {
		return id;
	}

	public String getFullName() {
		return fullName;
	}

	public String getShortName() {
		return shortName;
	}

	public String getBin() {
		return bin;
	}

	public String getManagerName() {
		return managerName;
	}

	public String getManagerPhone() {
		return managerPhone;
	}

	public int getSignCount() {
		return signCount;
	}

	public String getKbe() {
		return kbe;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * This is the only mutator, so active can change after creation while the other fields keep
	 * their values.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	public static final Creator<Organization> CREATOR = new Creator<Organization>() {
		@Override
		public Organization createFromParcel(Parcel source) {
			return new Organization(source);
		}

		@Override
		public Organization[] newArray(int size) {
			return new Organization[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must stay id, fullName, shortName, bin, managerName, managerPhone, signCount, kbe,
	 * active to match the constructor below; a swap would shift every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.fullName);
		dest.writeString(this.shortName);
		dest.writeString(this.bin);
		dest.writeString(this.managerName);
		dest.writeString(this.managerPhone);
		dest.writeInt(this.signCount);
		dest.writeString(this.kbe);
		// active travels as a byte, 1 for true and 0 for false, and the reader treats any nonzero
		// byte as true.
		dest.writeByte(this.active ? (byte) 1 : (byte) 0);
	}

	public Organization() {
	}

	protected Organization(Parcel in) {
		this.id = in.readString();
		this.fullName = in.readString();
		this.shortName = in.readString();
		this.bin = in.readString();
		this.managerName = in.readString();
		this.managerPhone = in.readString();
		this.signCount = in.readInt();
		this.kbe = in.readString();
		this.active = in.readByte() != 0;
	}
}
