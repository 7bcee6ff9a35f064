package kz.lorrobex.ib_for_business.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages telling the user an action succeeded.
 */
public class NotificationUtils {

    public static void showSuccessToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
