/*
 * Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served by the
 * registry), written from the app's graph classes.
 */
package com.github.mikephil.charting.components;

/**
 * The row of color keys under a chart: one per bar series, or one per pie slice. Drawn by the
 * chart while enabled.
 */
public class Legend extends ComponentBase {
}
