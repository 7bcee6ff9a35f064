/*
 * Trampoline opened by tapping a push in the tray: it rebuilds an EventNotification from the
 * intent extras, sends the user to AccountsActivity when logged in or to BannerActivity otherwise,
 * and closes itself. Both onCreate and onNewIntent route through the same handling, so a reused
 * instance reacts to the newer tap.
 */
package kz.lorrobex.ib_for_business.push_notification.notification_handler;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Set;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.ui.banner.BannerActivity;
import kz.lorrobex.ib_for_business.ui.base.base_activity.BaseActivity;
import kz.lorrobex.ib_for_business.utils.Logger;

public class BackgroundNotificationHandlerActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_notification_handler);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(@Nullable Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            logKeys(extras);
            EventNotification eventNotification = new EventNotification();
            eventNotification.parse(extras);
            // The login check alone picks the destination; both destinations receive the same
            // parsed notification.
            if (App.getInstance().isUserLoggedIn()) {
                startActivity(AccountsActivity.getIntent(this, eventNotification, 2));
            } else {
                startActivity(BannerActivity.getIntent(this, eventNotification, 2));
            }
        }

        // Runs even when the intent carries no extras, so the activity never stays open.
        finish();
    }

    private void logKeys(Bundle extras) {
        Set<String> keys = extras.keySet();
        if (keys == null)
            return;

        for (String key : keys) {
            // A null value makes toString throw; catching per key lets the remaining keys still be
            // logged.
            try {
                Logger.e(this.getClass(), "key = " + key + " : " + extras.get(key).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
