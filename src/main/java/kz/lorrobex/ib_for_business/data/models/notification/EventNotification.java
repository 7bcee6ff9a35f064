/*
 * Push notification payload with a reference, directive type, bin and body text. It is filled by
 * parse from a string map or a Bundle, or rebuilt from a Parcel through CREATOR. isOk checks the
 * three non-body fields, and canHandle passes the directive type to
 * DirectiveTypeEnums.isPaymentAvailableInApp.
 */
package kz.lorrobex.ib_for_business.data.models.notification;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import kz.lorrobex.ib_for_business.configs.directive.DirectiveTypeEnums;

public class EventNotification implements Parcelable {
	private static final String REFERENCE = "reference";
	private static final String DIRECTIVE_TYPE = "directiveType";
	private static final String BIN = "bin";
	private static final String NOTIFICATION_BODY = "body";

	private String reference;
	private String directiveType;
	private String bin;
	private String notificationBody;

	/**
	 * Leaves notificationBody as it was, so the body has to come from setNotificationBody. Keys
	 * absent from the map set their fields to null.
	 */
	public void parse(Map<String, String> notificationData) {
		reference = notificationData.get(REFERENCE);
		directiveType = notificationData.get(DIRECTIVE_TYPE);
		bin = notificationData.get(BIN);
	}

	/**
	 * Unlike the map overload, this also reads the body; Bundle.getString gives null for an absent
	 * key.
	 */
	public void parse(Bundle notificationData) {
		reference = notificationData.getString(REFERENCE);
		directiveType = notificationData.getString(DIRECTIVE_TYPE);
		bin = notificationData.getString(BIN);

		notificationBody = notificationData.getString(NOTIFICATION_BODY);
	}

	public String getReference() {
		return reference;
	}

	public String getDirectiveType() {
		return directiveType;
	}

	public String getBin() {
		return bin;
	}

	public String getNotificationBody() {
		return notificationBody;
	}

	public void setNotificationBody(String notificationBody) {
		this.notificationBody = notificationBody;
	}

	public boolean canHandle() {
		// A null directive type is passed as an empty string.
		return DirectiveTypeEnums.isPaymentAvailableInApp((directiveType != null) ? directiveType : "");
	}

	public static final Creator<EventNotification> CREATOR = new Creator<EventNotification>() {
		@Override
		public EventNotification createFromParcel(Parcel source) {
			return new EventNotification(source);
		}

		@Override
		public EventNotification[] newArray(int size) {
			return new EventNotification[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must match the Parcel constructor: reference, directiveType, bin,
	 * notificationBody. Changing one side only would shift every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.reference);
		dest.writeString(this.directiveType);
		dest.writeString(this.bin);
		dest.writeString(this.notificationBody);
	}

	public EventNotification() {

	}

	protected EventNotification(Parcel in) {
		this.reference = in.readString();
		this.directiveType = in.readString();
		this.bin = in.readString();
		this.notificationBody = in.readString();
	}

	/**
	 * The body is not checked; a null in any of the other three fields makes this false.
	 */
	public boolean isOk() {
		return reference != null && directiveType != null && bin != null;
	}
}
