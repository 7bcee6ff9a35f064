/*
 * Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not served by the
 * registry), written from the app's graph classes.
 */
package com.github.mikephil.charting.components;

/**
 * A vertical axis of a bar chart, on the left or the right side. Without a fixed maximum it ends
 * the given percentage (10 by default) above the tallest bar.
 */
public class YAxis extends AxisBase {

    /**
     * The side an axis is on, and the axis values are measured against.
     */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency side;

    private float spaceTop = 10f;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }

    /**
     * Room left above the highest value, in percent of the axis range.
     */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
