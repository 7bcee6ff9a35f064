/*
 * Stand-in for com.github.mikephil.charting.data.DataSet (MPAndroidChart, not served by the
 * registry), written from the app's graph classes: the part BarDataSet and PieDataSet share.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries with the colors they are drawn in. Colors are used in turn: entry (or
 * stack segment) i takes color i modulo the number of colors.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> entries;

    private final String label;

    private List<Integer> colors = new ArrayList<>();

    private boolean drawValues = true;

    private IValueFormatter valueFormatter;

    private float yMin;

    private float yMax;

    private float xMin;

    private float xMax;

    public DataSet(List<T> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<T>();
        this.label = label;
        colors.add(Color.rgb(110, 170, 220));
        calcMinMax();
    }

    /**
     * Draws every entry in one color.
     */
    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(int... colors) {
        List<Integer> list = new ArrayList<>();
        for (int color : colors) {
            list.add(color);
        }
        this.colors = list;
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    /**
     * The color for index i, taken in turn from the colors set.
     */
    public int getColor(int index) {
        if (colors.isEmpty()) {
            return Color.BLACK;
        }
        return colors.get(Math.abs(index) % colors.size());
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    /**
     * The first entry at x, or null.
     */
    public T getEntryForX(float x) {
        for (T entry : entries) {
            if (entry.getX() == x) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Recomputes the value ranges after entries were changed or moved.
     */
    public void calcMinMax() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (T entry : entries) {
            yMin = Math.min(yMin, lowOf(entry));
            yMax = Math.max(yMax, highOf(entry));
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
        }
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /**
     * The lowest value the entry reaches.
     */
    protected float lowOf(T entry) {
        return entry.getY();
    }

    /**
     * The highest value the entry reaches.
     */
    protected float highOf(T entry) {
        return entry.getY();
    }
}
