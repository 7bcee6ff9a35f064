/*
 * Stand-in for com.github.mikephil.charting.formatter.IValueFormatter (MPAndroidChart, not served
 * by the registry): the type BarData.setValueFormatter takes in the app's graph classes.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * Turns an entry's value into the text drawn beside it.
 */
public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry);
}
