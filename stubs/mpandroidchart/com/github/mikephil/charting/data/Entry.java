/*
 * Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart, not served by the
 * registry), written from the app's graph classes: one value of a chart with an optional payload.
 */
package com.github.mikephil.charting.data;

/**
 * A point of a data set: its x position, its y value and an object the app attaches to it (read
 * back by the marker views).
 */
public class Entry {

    private float x;

    private final float y;

    private Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    /**
     * Moves the entry along the x axis; used when bars are grouped.
     */
    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Entry(x=" + x + ", y=" + y + ")";
    }
}
