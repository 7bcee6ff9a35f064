/*
 * Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart, not served by the
 * registry), written from the app's graph classes.
 */
package com.github.mikephil.charting.data;

/**
 * One bar: either a single value, or a stack of values drawn one on top of the other (positive
 * values upward from zero, negative values downward). The y value of a stacked bar is the sum of
 * its values.
 */
public class BarEntry extends Entry {

    private final float[] yVals;

    /**
     * A stacked bar at x with one segment per value.
     */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.yVals = vals;
    }

    /**
     * A single bar at x with value y and the given payload.
     */
    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
        this.yVals = null;
    }

    public boolean isStacked() {
        return yVals != null;
    }

    /**
     * The stack values, or null for a single bar.
     */
    public float[] getYVals() {
        return yVals;
    }

    /**
     * Highest point of the bar: the sum of the positive stack values, or y.
     */
    public float getTop() {
        if (yVals == null) {
            return Math.max(getY(), 0f);
        }
        float sum = 0f;
        for (float v : yVals) {
            if (v > 0) {
                sum += v;
            }
        }
        return sum;
    }

    /**
     * Lowest point of the bar: the sum of the negative stack values, or y.
     */
    public float getBottom() {
        if (yVals == null) {
            return Math.min(getY(), 0f);
        }
        float sum = 0f;
        for (float v : yVals) {
            if (v < 0) {
                sum += v;
            }
        }
        return sum;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        return sum;
    }
}
