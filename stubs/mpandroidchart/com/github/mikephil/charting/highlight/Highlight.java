/*
 * Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart, not served by the
 * registry), written from the app's graph classes.
 */
package com.github.mikephil.charting.highlight;

/**
 * A selected value: the x of its entry (for a pie, the slice index), its y, the index of its data
 * set and, for a stacked bar, the index of the selected segment (-1 otherwise).
 */
public class Highlight {

    private final float x;

    private final float y;

    private final int dataSetIndex;

    private final int stackIndex;

    public Highlight(float x, float y, int dataSetIndex, int stackIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = stackIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getStackIndex() {
        return stackIndex;
    }

    /**
     * True when both point at the same entry and stack segment.
     */
    public boolean equalTo(Highlight other) {
        return other != null
                && other.x == x
                && other.dataSetIndex == dataSetIndex
                && other.stackIndex == stackIndex;
    }

    @Override
    public String toString() {
        return "Highlight(x=" + x + ", y=" + y + ", dataSetIndex=" + dataSetIndex
                + ", stackIndex=" + stackIndex + ")";
    }
}
