package kz.lorrobex.ib_for_business.push_notification.handler;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

public class PushIntentService extends IntentService {
    
    /**
     * The system instantiates the service through this no-arg constructor; the name labels its
     * worker thread.
     */
    public PushIntentService() {
        super("PushIntentService");
    }

    public PushIntentService(String name) {
        super(name);
    }

    public static final int NOTIFICATION_ID = 101;

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle data = intent.getExtras();
        handleNotification(data);
    }

    private void handleNotification(Bundle data) {
    }

}
