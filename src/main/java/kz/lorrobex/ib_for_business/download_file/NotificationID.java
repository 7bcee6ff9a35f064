package kz.lorrobex.ib_for_business.download_file;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out a new notification id for each download, so downloads don't replace each other's
 * notification.
 */
public class NotificationID {

    private static final AtomicInteger id = new AtomicInteger(0);

    public static int getID() {
        return id.incrementAndGet();
    }
}
