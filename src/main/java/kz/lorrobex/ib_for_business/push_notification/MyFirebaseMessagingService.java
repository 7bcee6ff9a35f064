/*
 * Turns each incoming Firebase push into an EventNotification and, when it is valid and
 * handleable, passes it on as an ordered broadcast limited to this app's package. The data payload
 * is parsed first, and the notification body is set afterwards when present, so it wins over
 * anything the parse stored there. Higher-priority receivers get the ordered broadcast first and
 * can abort it. The bundle is sent both as intent extras and as the initial result extras, which
 * later receivers read with getResultExtras.
 */
package kz.lorrobex.ib_for_business.push_notification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;
import kz.lorrobex.ib_for_business.utils.Logger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Callback of the Handler handed to sendOrderedBroadcast; it throws for any message it is
     * asked to handle.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            throw new IllegalArgumentException("PUSH_RECEIVED NOT HANDLED!");
        }
    };

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        handleMessage(remoteMessage);
    }

    private void handleMessage(RemoteMessage remoteMessage) {
        EventNotification eventNotification = new EventNotification();

        if (remoteMessage.getFrom() != null)
            Logger.e(this.getClass(), "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty()) {
            Logger.e(this.getClass(), "Message data payload: " + remoteMessage.getData());
            eventNotification.parse(remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null &&
                remoteMessage.getNotification().getBody() != null) {
            String notificationBody = remoteMessage.getNotification().getBody();
            Logger.e(this.getClass(), "Message Notification Body: " + notificationBody);
            eventNotification.setNotificationBody(notificationBody);
        }

        // Pushes that fail either check are dropped without any broadcast or tray entry.
        if (eventNotification.isOk() && eventNotification.canHandle()) {
            sendNotification(eventNotification);
        }
    }

    private void sendNotification(EventNotification eventNotification) {
        Bundle customData = new Bundle();
        customData.putParcelable("notification", eventNotification);
        Intent intent = new Intent();
        intent.putExtras(customData);
        intent.setAction("kz.lorrobex.humo_for_business.BROADCAST_NOTIFICATION");
        // Setting the package keeps the broadcast from reaching other apps.
        intent.setPackage(getPackageName());
        sendOrderedBroadcast(intent, null, null,
                new Handler(Looper.getMainLooper(), callback),
                -1, null, customData);
    }

    private void sendNotification(Bundle data) {
    }
}
