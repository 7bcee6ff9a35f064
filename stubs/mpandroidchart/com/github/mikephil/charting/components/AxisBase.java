/*
 * Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart, not served by the
 * registry), written from the app's graph classes: what XAxis and YAxis share.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

/**
 * An axis: whether its line, grid lines and labels are drawn, the smallest step between labels,
 * fixed limits (unset by default, so the chart fits them to the data) and the label formatter.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;

    private boolean drawGridLines = true;

    private boolean drawLabels = true;

    private boolean centerAxisLabels = false;

    private float granularity = 0f;

    private float axisMinimum = Float.NaN;

    private float axisMaximum = Float.NaN;

    private IAxisValueFormatter valueFormatter;

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /**
     * Draws each label in the middle of its interval instead of at its start; the formatter still
     * gets the interval's start value.
     */
    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    /**
     * Smallest step between two labels, in axis units.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    /**
     * Fixes the lower end of the axis instead of fitting it to the data.
     */
    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /**
     * Fixes the upper end of the axis instead of fitting it to the data.
     */
    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    public boolean hasAxisMinimum() {
        return !Float.isNaN(axisMinimum);
    }

    public boolean hasAxisMaximum() {
        return !Float.isNaN(axisMaximum);
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /**
     * The label for value: the formatter's text, or without one the number with the given
     * decimals.
     */
    public String getFormattedLabel(float value, int decimals) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return Utils.formatNumber(value, decimals, true);
    }
}
