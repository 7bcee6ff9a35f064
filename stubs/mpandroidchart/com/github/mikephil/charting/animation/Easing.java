/*
 * Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart, not served by the
 * registry): the easing ClientsGraphInfoView animates its pie with.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for chart animations.
 */
public class Easing {

    /**
     * Named easing curves, usable as an animator's interpolator.
     */
    public enum EasingOption implements TimeInterpolator {

        /** Quadratic: speeds up in the first half, slows down in the second. */
        EaseInOutQuad {
            @Override
            public float getInterpolation(float input) {
                if (input < 0.5f) {
                    return 2f * input * input;
                }
                float rest = -2f * input + 2f;
                return 1f - rest * rest / 2f;
            }
        }
    }
}
