/*
 * Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart, not served by the
 * registry), written from the app's graph classes.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;

/**
 * The bar series of a bar chart and the width of each bar in x units.
 */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    /**
     * Width of each bar in x units; 1 fills the space between two neighbouring x values.
     */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Width of one group when the bars are grouped: one bar of each data set, each with barSpace
     * around it, plus groupSpace. For example 2 × (0.46 + 0.02) + 0.04 = 1.0.
     */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Places the i-th entry of every data set side by side in group i, which starts at
     * fromX + i × group width: half the group space, then for each data set half the bar space,
     * the bar, and half the bar space.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int groups = 0;
        for (int d = 0; d < getDataSetCount(); d++) {
            groups = Math.max(groups, getDataSetByIndex(d).getEntryCount());
        }
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        float groupStart = fromX;
        for (int i = 0; i < groups; i++) {
            float x = groupStart + groupSpace / 2f;
            for (int d = 0; d < getDataSetCount(); d++) {
                BarDataSet set = getDataSetByIndex(d);
                x += barSpace / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x + barWidth / 2f);
                }
                x += barWidth + barSpace / 2f;
            }
            groupStart += groupWidth;
        }
        calcMinMax();
    }
}
