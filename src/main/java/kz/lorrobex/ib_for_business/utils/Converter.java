package kz.lorrobex.ib_for_business.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion to pixels for the current screen.
 */
public class Converter {

    public static float convertDpToPixel(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Takes the user's font scale into account.
     */
    public static float convertSpToPixels(int sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
