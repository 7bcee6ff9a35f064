/*
 * Hands an ordered push broadcast to PushIntentService by copying its result extras, which
 * getResultExtras(true) returns as an empty Bundle when none exist, then reports RESULT_OK.
 */
package kz.lorrobex.ib_for_business.push_notification.handler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        final Intent serviceIntent = new Intent(context, PushIntentService.class);
        serviceIntent.putExtras(getResultExtras(true));
        context.startService(serviceIntent);

        setResultCode(Activity.RESULT_OK);
    }
    
}
