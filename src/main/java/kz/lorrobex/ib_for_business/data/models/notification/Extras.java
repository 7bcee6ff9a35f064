/*
 * Holds one key constant, the string "notification", for notification extras.
 */
package kz.lorrobex.ib_for_business.data.models.notification;

public class Extras {
	public static final String NOTIFICATION = "notification";
}
