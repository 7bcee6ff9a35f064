/*
 * Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart, not served by the
 * registry), written from the app's graph classes: it draws the slices it is given and reports a
 * tapped slice.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Pie chart. Slices run clockwise from twelve o'clock, each taking its value's share of the sum of
 * all values (negative values count as zero), in the data set's color i. A selected slice moves out
 * by the data set's selection shift; a hole (on by default) leaves the middle half of the radius
 * empty. A highlight's x is the slice index.
 */
public class PieChart extends Chart<PieData> {

    private static final float START_ANGLE = 270f;

    private static final float HOLE_RADIUS_SHARE = 0.5f;

    private boolean drawHole = true;

    private boolean drawCenterText = true;

    private boolean drawEntryLabels = true;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint entryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Geometry of the last prepare()

    private float centerX;

    private float centerY;

    private float radius;

    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
        entryLabelPaint.setColor(Color.WHITE);
        entryLabelPaint.setTextSize(sp(10f));
        entryLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    // Setup

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
        invalidate();
    }

    /**
     * Whether the middle of the pie may carry a text; this chart is given none.
     */
    public void setDrawCenterText(boolean enabled) {
        // The flag is stored but nothing reads it, so this stub never draws a center text, unlike
        // MPAndroidChart, which draws the text given to setCenterText in the middle of the pie
        // while this is on.
        this.drawCenterText = enabled;
        invalidate();
    }

    /**
     * Whether each slice's label is written on it.
     */
    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
        invalidate();
    }

    // Geometry

    private void prepare() {
        float shift = mData != null ? dp(mData.getDataSet().getSelectionShift()) : 0f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom() - getLegendHeight();
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - shift);
    }

    private static float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.max(0f, set.getEntryForIndex(i).getValue());
        }
        return total;
    }

    /**
     * Sweep of slice i in degrees, at the current animation phase.
     */
    private float sweepOf(PieDataSet set, int i, float total) {
        return Math.max(0f, set.getEntryForIndex(i).getValue()) / total * 360f * phaseY;
    }

    // Drawing

    @Override
    protected void drawChart(Canvas canvas) {
        prepare();
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        if (radius <= 0f || total <= 0f) {
            return;
        }

        Highlight highlight = getHighlight();
        float shift = dp(set.getSelectionShift());
        float gapAngle = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);

        float angle = START_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sweepOf(set, i, total);
            if (sweep > 0f) {
                float mid = (float) Math.toRadians(angle + sweep / 2f);
                float dx = 0f;
                float dy = 0f;
                if (highlight != null && (int) highlight.getX() == i) {
                    dx = (float) Math.cos(mid) * shift;
                    dy = (float) Math.sin(mid) * shift;
                }
                oval.set(centerX - radius + dx, centerY - radius + dy,
                        centerX + radius + dx, centerY + radius + dy);
                float gap = sweep > gapAngle ? gapAngle : 0f;
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, slicePaint);
            }
            angle += sweep;
        }

        // Only the plain white hole is drawn here; MPAndroidChart by default also draws a
        // half-transparent ring around the hole, out to 55 percent of the radius, which this stub
        // leaves out.
        if (drawHole) {
            canvas.drawCircle(centerX, centerY, radius * HOLE_RADIUS_SHARE, holePaint);
        }

        drawSliceTexts(canvas, set, total);
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, float total) {
        boolean values = set.isDrawValuesEnabled();
        if (!drawEntryLabels && !values) {
            return;
        }
        float textRadius = drawHole ? radius * (1f + HOLE_RADIUS_SHARE) / 2f : radius * 0.65f;
        float lineHeight = entryLabelPaint.getTextSize();
        float angle = START_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = sweepOf(set, i, total);
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = centerX + (float) Math.cos(mid) * textRadius;
            float y = centerY + (float) Math.sin(mid) * textRadius;
            boolean label = drawEntryLabels && entry.getLabel() != null;
            if (label) {
                canvas.drawText(entry.getLabel(), x, values ? y : y + lineHeight / 3f, entryLabelPaint);
            }
            if (values) {
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(entry.getValue(), entry)
                        : Utils.formatNumber(entry.getValue(), 1, true);
                canvas.drawText(text, x, label ? y + lineHeight : y + lineHeight / 3f, entryLabelPaint);
            }
            angle += sweep;
        }
    }

    // Selection

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        prepare();
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        if (total <= 0f || phaseY <= 0f) {
            return null;
        }
        float dx = x - centerX;
        float dy = y - centerY;
        double distance = Math.hypot(dx, dy);
        if (distance > radius + dp(set.getSelectionShift())
                || (drawHole && distance < radius * HOLE_RADIUS_SHARE)) {
            return null;
        }
        // Screen y grows downward, so atan2 gives the clockwise angle from three o'clock.
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float fromStart = ((touchAngle - START_ANGLE) % 360f + 360f) % 360f;
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sweepOf(set, i, total);
            if (sweep > 0f && fromStart >= angle && fromStart < angle + sweep) {
                return new Highlight(i, set.getEntryForIndex(i).getValue(), 0, -1);
            }
            angle += sweep;
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight, Entry entry) {
        prepare();
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        int index = (int) highlight.getX();
        float angle = START_ANGLE;
        for (int i = 0; i < index && total > 0f; i++) {
            angle += sweepOf(set, i, total);
        }
        float sweep = total > 0f ? sweepOf(set, index, total) : 0f;
        double mid = Math.toRadians(angle + sweep / 2f);
        float distance = radius * 0.75f + dp(set.getSelectionShift());
        return new float[]{centerX + (float) Math.cos(mid) * distance,
                centerY + (float) Math.sin(mid) * distance};
    }

    @Override
    protected void collectLegendKeys(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            labels.add(set.getEntryForIndex(i).getLabel());
        }
    }
}
