/*
 * Holds the key "action" plus two distinct int codes, one for changing organization and one for
 * handling a notification.
 */
package kz.lorrobex.ib_for_business.data.models.notification;

public class PushNotificationActions {
	public static final String ACTION = "action";
	public static final int CHANGE_ORGANIZATION = 1;
	public static final int HANDLE_NOTIFICATION = 2;
}
