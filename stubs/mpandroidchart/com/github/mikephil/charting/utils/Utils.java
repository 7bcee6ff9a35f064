/*
 * Stand-in for com.github.mikephil.charting.utils.Utils (MPAndroidChart, not served by the
 * registry): the number formatting ClientsMarkerView calls.
 */
package com.github.mikephil.charting.utils;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * Chart helpers.
 */
public class Utils {

    /**
     * Formats a number with digitCount decimals (half up), grouping thousands when asked, in the
     * default locale: formatNumber(1234.5f, 0, true) gives "1,235" in English.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setGroupingUsed(separateThousands);
        format.setMinimumFractionDigits(Math.max(0, digitCount));
        format.setMaximumFractionDigits(Math.max(0, digitCount));
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Through the float's own decimal form, so 0.15f rounds as 0.15 and not 0.1499999.
        return format.format(Double.parseDouble(Float.toString(number)));
    }
}
