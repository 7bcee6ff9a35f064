/*
 * Stand-in for com.github.mikephil.charting.formatter.LargeValueFormatter (MPAndroidChart, not
 * served by the registry), written from the app's graph classes.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/**
 * Shortens large numbers with a thousands suffix and at most one decimal: 950 gives "950", 1500
 * gives "1.5k", 2 300 000 gives "2.3m", then "b" and "t".
 */
public class LargeValueFormatter implements IValueFormatter, IAxisValueFormatter {

    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    private final DecimalFormat format = new DecimalFormat("0.#");

    @Override
    public String getFormattedValue(float value, Entry entry) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format(value);
    }

    private String format(float value) {
        double number = value;
        int suffix = 0;
        while (Math.abs(number) >= 1000 && suffix < SUFFIXES.length - 1) {
            number /= 1000;
            suffix++;
        }
        return format.format(number) + SUFFIXES[suffix];
    }
}
