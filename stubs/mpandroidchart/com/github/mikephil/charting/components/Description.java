/*
 * Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, not served by
 * the registry). The app only switches it off; the stand-in has no text to draw.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's description label.
 */
public class Description extends ComponentBase {
}
