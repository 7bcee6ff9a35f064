/*
 * Commission type used as a spinner option and passable through a Parcel. Its code is the spinner
 * value and translateCode the spinner title.
 */
package kz.lorrobex.ib_for_business.data.models.payment_form;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import kz.lorrobex.ib_for_business.data.models.spinner.SpinnerObjectParent;

public class CommisionType implements SpinnerObjectParent, Parcelable {
	private String code;
	private String translateCode;

	public String getCode() {
		return code;
	}

	public String getTranslateCode() {
		return translateCode;
	}

	/**
	 * Returns translateCode unchanged, exactly as getTranslateCode does; no lookup happens here.
	 */
	public String getTranslate() {
		return translateCode;
	}

	@Override
	public String getSpinnerAdditionalValue() {
		return null;
	}

	/**
	 * The context is ignored, so the title is the raw translateCode.
	 */
	@Override
	public String getSpinnerTitle(Context context) {
		return getTranslate();
	}

	@Override
	public String getSpinnerValue() {
		return getCode();
	}

	public CommisionType() {
	}

	protected CommisionType(Parcel in) {
		this.code = in.readString();
		this.translateCode = in.readString();
	}

	/**
	 * Writes code and then translateCode, the same order the Parcel constructor reads them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.code);
		dest.writeString(this.translateCode);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CommisionType> CREATOR = new Creator<CommisionType>() {
		@Override
		public CommisionType createFromParcel(Parcel source) {
			return new CommisionType(source);
		}

		@Override
		public CommisionType[] newArray(int size) {
			return new CommisionType[size];
		}
	};
}
