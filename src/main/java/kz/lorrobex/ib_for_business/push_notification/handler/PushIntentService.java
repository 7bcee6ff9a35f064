/*
 * Background worker that posts a tray notification for a push and wires its tap to
 * BackgroundNotificationHandlerActivity. It expects its intent extras to carry an
 * EventNotification parcelable under Extras.NOTIFICATION; intents without extras or without that
 * entry are ignored. Each push is posted with the same notification id and request code, so a
 * newer push replaces the previous tray entry together with its tap data. The extras put on the
 * tap intent are the keys the activity's parse step reads.
 */
package kz.lorrobex.ib_for_business.push_notification.handler;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;
import kz.lorrobex.ib_for_business.data.models.notification.Extras;
import kz.lorrobex.ib_for_business.push_notification.notification_handler.BackgroundNotificationHandlerActivity;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class PushIntentService extends IntentService {
    
    public PushIntentService() {
        super("PushIntentService");
    }

    public PushIntentService(String name) {
        super(name);
    }

    /**
     * Used both as the PendingIntent request code and as the notify id.
     */
    public static final int NOTIFICATION_ID = 101;
    private static final String CHANNEL_ID = "push_notification_channel_id";

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle data = intent.getExtras();
        handleNotification(data);
    }

    /**
     * Shows the push in the tray; a tap opens BackgroundNotificationHandlerActivity with the keys
     * its EventNotification.parse(Bundle) reads.
     */
    private void handleNotification(Bundle data) {
        EventNotification eventNotification = data != null ? (EventNotification) data.getParcelable(Extras.NOTIFICATION) : null;
        if (eventNotification == null)
            return;

        Intent intent = new Intent(this, BackgroundNotificationHandlerActivity.class);
        intent.putExtra("reference", eventNotification.getReference());
        intent.putExtra("directiveType", eventNotification.getDirectiveType());
        intent.putExtra("bin", eventNotification.getBin());
        intent.putExtra("body", eventNotification.getNotificationBody());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so a tap opens the newest push; FLAG_IMMUTABLE is required for
        // PendingIntents on newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one again with the same id does not
        // duplicate it, so this can run for every push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.push_notification), NotificationManager.IMPORTANCE_HIGH));
        }
        // setAutoCancel removes the entry from the tray once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.push_notification))
                .setContentText(StringUtils.replaceNull(eventNotification.getNotificationBody()))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

}
