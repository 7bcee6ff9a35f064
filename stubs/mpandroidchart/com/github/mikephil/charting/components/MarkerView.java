/*
 * Stand-in for com.github.mikephil.charting.components.MarkerView (MPAndroidChart, not served by
 * the registry), written from the app's *MarkerView classes, which extend it.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

/**
 * A popup drawn by the chart over the selected value. It holds the inflated layout; subclasses
 * fill it in refreshContent and then call super, which measures and lays it out so getWidth and
 * getHeight are valid in getOffset.
 */
public class MarkerView extends RelativeLayout {

    private WeakReference<Chart<?>> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The chart the marker belongs to; it keeps the marker inside that chart's bounds.
     */
    public void setChartView(Chart<?> chart) {
        chartView = new WeakReference<Chart<?>>(chart);
    }

    public Chart<?> getChartView() {
        return chartView != null ? chartView.get() : null;
    }

    /**
     * Where the marker's top left corner goes relative to the selected point; (0, 0) puts the
     * corner on the point.
     */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /**
     * Called with the selected entry before each draw. Measures the content at its wrapped size
     * and lays it out.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Draws the marker for the point (posX, posY), moved by getOffset and then, where it fits,
     * kept within the chart.
     */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float left = posX + offset.x;
        float top = posY + offset.y;

        Chart<?> chart = getChartView();
        if (chart != null) {
            if (left + getWidth() > chart.getWidth()) {
                left = chart.getWidth() - getWidth();
            }
            if (left < 0) {
                left = 0;
            }
            if (top + getHeight() > chart.getHeight()) {
                top = chart.getHeight() - getHeight();
            }
            if (top < 0) {
                top = 0;
            }
        }

        int saveId = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
