/*
 * Static helpers for permission checks: one reads request results, the other asks the platform
 * about a single permission.
 */
package kz.lorrobex.ib_for_business.permissions.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public abstract class PermissionUtils {

    /**
     * An empty array counts as refused; otherwise every entry must be granted, so [GRANTED,
     * DENIED] gives false.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1){
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
