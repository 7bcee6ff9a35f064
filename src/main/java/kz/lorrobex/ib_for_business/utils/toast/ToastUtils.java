package kz.lorrobex.ib_for_business.utils.toast;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

/**
 * Error toasts.
 */
public class ToastUtils {

    /**
     * Shows the message at the top of the window, just below the status bar.
     */
    public static void showError(Context context, String message, Window window) {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, rect.top);
        toast.show();
    }
}
