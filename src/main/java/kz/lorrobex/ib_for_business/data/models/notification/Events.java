/*
 * Holds one action-name constant for notification broadcasts.
 */
package kz.lorrobex.ib_for_business.data.models.notification;

public class Events {

	public static final String BROADCAST_NOTIFICATION = "kz.lorrobex.humo_for_business.BROADCAST_NOTIFICATION";

}
