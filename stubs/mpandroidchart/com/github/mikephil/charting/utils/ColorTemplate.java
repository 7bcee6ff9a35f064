/*
 * Stand-in for com.github.mikephil.charting.utils.ColorTemplate (MPAndroidChart, not served by the
 * registry): the palettes ClientsGraphInfoView colors its pie slices with. The colors are this
 * stand-in's own.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Ready-made color lists of five colors each.
 */
public class ColorTemplate {

    /** Soft light colors. */
    public static final int[] PASTEL_COLORS = {
            Color.rgb(168, 216, 234), Color.rgb(170, 150, 218), Color.rgb(252, 186, 211),
            Color.rgb(255, 214, 165), Color.rgb(186, 230, 190)
    };

    /** Bright, saturated colors. */
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(255, 99, 72), Color.rgb(255, 195, 0), Color.rgb(46, 204, 113),
            Color.rgb(52, 152, 219), Color.rgb(155, 89, 182)
    };

    /** Earthy, muted colors. */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(205, 220, 57), Color.rgb(255, 167, 38), Color.rgb(141, 110, 99),
            Color.rgb(120, 144, 156), Color.rgb(38, 166, 154)
    };

    /** Blue-green shades from light to dark. */
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(190, 236, 234), Color.rgb(148, 212, 212), Color.rgb(110, 180, 187),
            Color.rgb(76, 148, 160), Color.rgb(42, 109, 130)
    };

    /** Strong primary and secondary colors. */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(229, 57, 53), Color.rgb(30, 136, 229), Color.rgb(67, 160, 71),
            Color.rgb(251, 140, 0), Color.rgb(142, 36, 170)
    };

    /**
     * Android's holo light blue, #33B5E5.
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
