/*
 * Stand-in for com.github.mikephil.charting.charts.Chart (MPAndroidChart, not served by the
 * registry), written from the app's graph classes: what BarChart and PieChart share.
 */
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws its data, or the no-data text while it has none. A tap selects the value
 * under the finger: the chart highlights it, draws the marker over it and tells the listener; a
 * tap on nothing or on the selected value again clears the selection.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;

    private final Description description = new Description();

    private final Legend legend = new Legend();

    private String noDataText = "No chart data available.";

    private MarkerView marker;

    private OnChartValueSelectedListener selectionListener;

    private Highlight highlight;

    /**
     * Share of each value drawn, from 0 to 1, advanced by animateY.
     */
    protected float phaseY = 1f;

    private ValueAnimator animator;

    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downX;

    private float downY;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        labelPaint.setColor(Color.rgb(85, 85, 85));
        labelPaint.setTextSize(sp(10f));
        noDataPaint.setColor(Color.rgb(150, 150, 150));
        noDataPaint.setTextSize(sp(12f));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        legendPaint.setStyle(Paint.Style.FILL);
    }

    // Setup

    /**
     * Shows new data and clears the selection.
     */
    public void setData(T data) {
        mData = data;
        highlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Recomputes value ranges after the data was changed.
     */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.calcMinMax();
        }
    }

    /**
     * Removes the data; the no-data text shows.
     */
    public void clear() {
        mData = null;
        highlight = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Selects the first given value, or nothing for null or an empty array. The listener is not
     * told.
     */
    public void highlightValues(Highlight[] highlights) {
        highlight = highlights != null && highlights.length > 0 ? highlights[0] : null;
        invalidate();
    }

    /**
     * Grows the values from zero to full height over the given time, evenly.
     */
    public void animateY(int durationMillis) {
        animateY(durationMillis, null);
    }

    /**
     * Grows the values from zero to full height over the given time along the easing curve.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        if (animator != null) {
            animator.cancel();
        }
        phaseY = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing != null ? (TimeInterpolator) easing : new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    protected Highlight getHighlight() {
        return highlight;
    }

    // Drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (noDataText != null && noDataText.length() > 0) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            }
            return;
        }

        drawChart(canvas);

        if (legend.isEnabled()) {
            drawLegend(canvas);
        }

        if (marker != null && highlight != null) {
            Entry entry = mData.getEntryForHighlight(highlight);
            if (entry != null) {
                float[] position = getMarkerPosition(highlight, entry);
                marker.refreshContent(entry, highlight);
                marker.draw(canvas, position[0], position[1]);
            }
        }
    }

    /**
     * Draws the data, its axes and the highlight.
     */
    protected abstract void drawChart(Canvas canvas);

    /**
     * The selected value under a tap at (x, y), or null.
     */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /**
     * Pixel position the marker points at for a selected entry.
     */
    protected abstract float[] getMarkerPosition(Highlight highlight, Entry entry);

    /**
     * Adds the legend's keys: one color and label each.
     */
    protected abstract void collectLegendKeys(List<Integer> colors, List<String> labels);

    /**
     * Height kept free at the bottom for the legend.
     */
    protected float getLegendHeight() {
        if (!legend.isEnabled() || mData == null) {
            return 0f;
        }
        return labelPaint.getTextSize() + dp(10f);
    }

    private void drawLegend(Canvas canvas) {
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        collectLegendKeys(colors, labels);

        float size = labelPaint.getTextSize();
        float x = getPaddingLeft() + dp(5f);
        float bottom = getHeight() - getPaddingBottom() - dp(5f);
        Paint.Align align = labelPaint.getTextAlign();
        labelPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            if (label == null) {
                continue;
            }
            legendPaint.setColor(colors.get(i));
            canvas.drawRect(x, bottom - size, x + size, bottom, legendPaint);
            x += size + dp(4f);
            canvas.drawText(label, x, bottom - dp(1f), labelPaint);
            x += labelPaint.measureText(label) + dp(10f);
        }
        labelPaint.setTextAlign(align);
    }

    // Touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x, float y) {
        Highlight tapped = getHighlightByTouchPoint(x, y);
        Entry entry = tapped != null ? mData.getEntryForHighlight(tapped) : null;
        if (entry == null || tapped.equalTo(highlight)) {
            highlight = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlight = tapped;
            if (selectionListener != null) {
                selectionListener.onValueSelected(entry, tapped);
            }
        }
        invalidate();
    }

    // Units

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    protected float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }
}
