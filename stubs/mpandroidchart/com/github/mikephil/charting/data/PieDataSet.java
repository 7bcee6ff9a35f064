/*
 * Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart, not served by the
 * registry), written from the app's graph classes.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie, with the gap between slices and how far a selected slice moves out (both
 * in dp).
 */
public class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace = 0f;

    private float selectionShift = 12f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Gap left between neighbouring slices, in dp.
     */
    public void setSliceSpace(float spaceDp) {
        this.sliceSpace = Math.max(0f, spaceDp);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * Distance a selected slice moves away from the centre, in dp.
     */
    public void setSelectionShift(float shiftDp) {
        this.selectionShift = Math.max(0f, shiftDp);
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
