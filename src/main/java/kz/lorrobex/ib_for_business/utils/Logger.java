package kz.lorrobex.ib_for_business.utils;

import android.util.Log;

/**
 * Logging helper. Messages are tagged with the simple name of the calling class.
 */
public class Logger {

    private static final String TAG = "ib_for_business";

    public static void e(Class<?> cls, String message) {
        Log.e(cls != null ? cls.getSimpleName() : TAG, String.valueOf(message));
    }

    /**
     * Logs the exception with its stack trace.
     */
    public static void exception(Exception exception) {
        Log.e(TAG, String.valueOf(exception != null ? exception.getMessage() : null), exception);
    }
}
