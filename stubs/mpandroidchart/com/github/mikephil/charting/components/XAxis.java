/*
 * Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart, not served by the
 * registry), written from the app's graph classes.
 */
package com.github.mikephil.charting.components;

/**
 * The horizontal axis of a bar chart, with its labels above the bars (the default) or below.
 */
public class XAxis extends AxisBase {

    /**
     * Where the labels go.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
