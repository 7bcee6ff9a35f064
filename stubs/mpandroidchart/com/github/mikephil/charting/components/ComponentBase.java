/*
 * Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart, not served by
 * the registry): what the chart parts the app switches on and off share.
 */
package com.github.mikephil.charting.components;

/**
 * A part of a chart (axis, legend, description) that can be switched off.
 */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
