/*
 * Stand-in for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart, not served by the
 * registry), written from the app's graph classes.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The bars of one series. A stacked bar spans from the sum of its negative values to the sum of
 * its positive ones.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    protected float lowOf(BarEntry entry) {
        return entry.isStacked() ? entry.getBottom() : entry.getY();
    }

    @Override
    protected float highOf(BarEntry entry) {
        return entry.isStacked() ? entry.getTop() : entry.getY();
    }
}
