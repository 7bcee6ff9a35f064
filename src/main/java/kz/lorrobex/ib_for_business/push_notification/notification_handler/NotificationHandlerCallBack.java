/*
 * Lets the hosting main screen switch the active organization for a push whose BIN belongs to
 * another organization.
 */
package kz.lorrobex.ib_for_business.push_notification.notification_handler;

import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;

public interface NotificationHandlerCallBack {
    void changeCurrentOrganization(EventNotification eventNotification);
}
