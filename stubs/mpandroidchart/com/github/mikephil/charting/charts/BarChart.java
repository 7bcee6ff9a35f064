/*
 * Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart, not served by the
 * registry), written from the app's graph classes: it draws the bars it is given, with their axes,
 * and reports a tapped bar or stack segment.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Bar chart. Each entry is a bar of the data's bar width centred on its x; a stacked entry is
 * drawn as segments, segment i in the data set's color i. The x range is the x axis limits if set,
 * otherwise the entries' range (widened by half a bar on each side with fitBars). Each y axis
 * starts at its minimum if set, otherwise at zero or the lowest value, and ends at its maximum if
 * set, otherwise its space-top percentage above the highest value. Bars are measured against the
 * left axis.
 */
public class BarChart extends Chart<BarData> {

    private static final int X_LABEL_MAX = 12;

    private static final int Y_LABEL_COUNT = 5;

    private final XAxis xAxis = new XAxis();

    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);

    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    private boolean drawBarShadow = false;

    private boolean drawValueAboveBar = true;

    private boolean drawGridBackground = false;

    private boolean fitBars = false;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint shadowPaint = new Paint();

    private final Paint highlightPaint = new Paint();

    private final Paint gridBackgroundPaint = new Paint();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Geometry of the last prepare()

    private final RectF content = new RectF();

    private float xMin;

    private float xMax;

    private final float[] leftRange = new float[2];

    private final float[] rightRange = new float[2];

    private final RectF rect = new RectF();

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        barPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.rgb(215, 215, 215));
        highlightPaint.setColor(Color.argb(90, 0, 0, 0));
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        linePaint.setColor(Color.rgb(190, 190, 190));
        linePaint.setStrokeWidth(dp(1f));
    }

    // Setup

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
        invalidate();
    }

    /**
     * Value texts go above the bar when true, inside its top end when false.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
        invalidate();
    }

    /**
     * Kept for callers; this chart does not zoom.
     */
    public void setPinchZoom(boolean enabled) {
        // no zooming to switch
    }

    /**
     * Fills the plotting area with light grey behind the bars.
     */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
        invalidate();
    }

    /**
     * Widens the automatic x range by half a bar on each side so the outer bars are whole.
     */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarData getBarData() {
        return mData;
    }

    /**
     * Lays the bars out in groups from fromX (see BarData.groupBars).
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new IllegalStateException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
        invalidate();
    }

    // Geometry

    /**
     * Pixel bounds of the entry's bar at full height.
     */
    public void getBarBounds(BarEntry entry, RectF outputRect) {
        prepare();
        float half = mData != null ? mData.getBarWidth() / 2f : 0f;
        outputRect.set(toPixelX(entry.getX() - half), toPixelY(entry.getTop(), leftRange),
                toPixelX(entry.getX() + half), toPixelY(entry.getBottom(), leftRange));
    }

    /**
     * Pixel position of the entry's x and y, measured against the given axis. The point comes
     * from the MPPointF pool.
     */
    public MPPointF getPosition(Entry entry, YAxis.AxisDependency axis) {
        prepare();
        float[] range = axis == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
        return MPPointF.getInstance(toPixelX(entry.getX()), toPixelY(entry.getY(), range));
    }

    public float getLowestVisibleX() {
        prepare();
        return xMin;
    }

    public float getHighestVisibleX() {
        prepare();
        return xMax;
    }

    private void prepare() {
        float halfBar = mData != null && fitBars ? mData.getBarWidth() / 2f : 0f;
        float dataXMin = mData != null ? mData.getXMin() : 0f;
        float dataXMax = mData != null ? mData.getXMax() : 0f;
        xMin = xAxis.hasAxisMinimum() ? xAxis.getAxisMinimum() : dataXMin - halfBar;
        xMax = xAxis.hasAxisMaximum() ? xAxis.getAxisMaximum() : dataXMax + halfBar;
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        yRange(axisLeft, leftRange);
        yRange(axisRight, rightRange);

        float pad = dp(5f);
        float labelGap = dp(4f);
        float textHeight = labelPaint.getTextSize();
        float left = getPaddingLeft() + pad;
        float right = getWidth() - getPaddingRight() - pad;
        float top = getPaddingTop() + pad;
        float bottom = getHeight() - getPaddingBottom() - pad - getLegendHeight();
        if (showsLabels(axisLeft)) {
            left += widestLabel(axisLeft, leftRange) + labelGap;
        }
        if (showsLabels(axisRight)) {
            right -= widestLabel(axisRight, rightRange) + labelGap;
        }
        if (showsLabels(xAxis)) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= textHeight + labelGap;
            } else {
                top += textHeight + labelGap;
            }
        }
        content.set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    private void yRange(YAxis axis, float[] range) {
        float dataMin = mData != null ? mData.getYMin() : 0f;
        float dataMax = mData != null ? mData.getYMax() : 0f;
        // Both y axes take their automatic range from all of the data here, and the minimum stops
        // at zero or the lowest value with no space below it. MPAndroidChart instead uses only the
        // data sets that depend on each axis. Its automatic minimum sits the axis's space-bottom
        // share below the lowest value, so bars only start at zero there once a minimum of zero is
        // set.
        float min = axis.hasAxisMinimum() ? axis.getAxisMinimum() : Math.min(0f, dataMin);
        float max = axis.hasAxisMaximum() ? axis.getAxisMaximum()
                : dataMax + (dataMax - min) * axis.getSpaceTop() / 100f;
        if (max <= min) {
            max = min + 1f;
        }
        range[0] = min;
        range[1] = max;
    }

    private float toPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toValueX(float pixel) {
        return xMin + (pixel - content.left) / content.width() * (xMax - xMin);
    }

    private float toPixelY(float y, float[] range) {
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    private float toValueY(float pixel, float[] range) {
        return range[0] + (content.bottom - pixel) / content.height() * (range[1] - range[0]);
    }

    // Drawing

    @Override
    protected void drawChart(Canvas canvas) {
        prepare();
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            canvas.drawRect(content, gridBackgroundPaint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, leftRange, true);
        drawYAxis(canvas, axisRight, rightRange, false);

        int saveId = canvas.save();
        canvas.clipRect(content);
        drawBars(canvas);
        canvas.restoreToCount(saveId);

        drawValues(canvas);
        drawAxisLines(canvas);
    }

    private void drawBars(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        Highlight highlight = getHighlight();
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            BarDataSet set = mData.getDataSetByIndex(d);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = toPixelX(entry.getX() - half);
                float right = toPixelX(entry.getX() + half);
                boolean selected = highlight != null && highlight.getDataSetIndex() == d
                        && highlight.getX() == entry.getX();

                if (drawBarShadow) {
                    canvas.drawRect(left, content.top, right, content.bottom, shadowPaint);
                }

                if (entry.isStacked()) {
                    float[] vals = entry.getYVals();
                    float[] from = new float[vals.length];
                    float[] to = new float[vals.length];
                    segments(vals, from, to);
                    for (int k = 0; k < vals.length; k++) {
                        setBarRect(left, right, from[k] * phaseY, to[k] * phaseY);
                        barPaint.setColor(set.getColor(k));
                        canvas.drawRect(rect, barPaint);
                        if (selected && highlight.getStackIndex() == k) {
                            canvas.drawRect(rect, highlightPaint);
                        }
                    }
                } else {
                    setBarRect(left, right, 0f, entry.getY() * phaseY);
                    barPaint.setColor(set.getColor(i));
                    canvas.drawRect(rect, barPaint);
                    if (selected) {
                        canvas.drawRect(rect, highlightPaint);
                    }
                }
            }
        }
    }

    /**
     * Bars are always measured against the left axis in this stub. MPAndroidChart draws each data
     * set against the axis its axis dependency names, so a data set on the right axis would sit at
     * other heights there.
     */
    private void setBarRect(float left, float right, float fromValue, float toValue) {
        float a = toPixelY(fromValue, leftRange);
        float b = toPixelY(toValue, leftRange);
        rect.set(left, Math.min(a, b), right, Math.max(a, b));
    }

    /**
     * Start and end value of each stack segment: positive ones pile up from zero, negative ones
     * down from zero.
     */
    private static void segments(float[] vals, float[] from, float[] to) {
        float positive = 0f;
        float negative = 0f;
        for (int k = 0; k < vals.length; k++) {
            if (vals[k] >= 0) {
                from[k] = positive;
                positive += vals[k];
                to[k] = positive;
            } else {
                from[k] = negative;
                negative += vals[k];
                to[k] = negative;
            }
        }
    }

    private void drawValues(Canvas canvas) {
        Paint.Align align = labelPaint.getTextAlign();
        labelPaint.setTextAlign(Paint.Align.CENTER);
        float gap = dp(4f);
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            BarDataSet set = mData.getDataSetByIndex(d);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                // Value texts use the chart's axis label paint here. MPAndroidChart draws them in
                // the data set's own value text color and size.
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(entry.getY(), entry)
                        : Utils.formatNumber(entry.getY(), 1, true);
                float end = toPixelY(entry.getY() * phaseY, leftRange);
                boolean up = entry.getY() >= 0;
                float y;
                if (drawValueAboveBar) {
                    y = up ? end - gap : end + gap + labelPaint.getTextSize();
                } else {
                    y = up ? end + gap + labelPaint.getTextSize() : end - gap;
                }
                canvas.drawText(text, toPixelX(entry.getX()), y, labelPaint);
            }
        }
        labelPaint.setTextAlign(align);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float step = xLabelStep();
        if (!(step > 0) || Float.isInfinite(step)) {
            return;
        }
        int decimals = decimals(step);
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float labelY = bottom ? content.bottom + dp(4f) + labelPaint.getTextSize() : content.top - dp(4f);
        Paint.Align align = labelPaint.getTextAlign();
        labelPaint.setTextAlign(Paint.Align.CENTER);

        double first = Math.ceil(xMin / step) * step;
        for (double v = first; v <= xMax + step * 1e-4; v += step) {
            float value = (float) v;
            if (xAxis.isDrawGridLinesEnabled()) {
                float px = toPixelX(value);
                canvas.drawLine(px, content.top, px, content.bottom, linePaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                float at = xAxis.isCenterAxisLabelsEnabled() ? value + step / 2f : value;
                if (at >= xMin - step * 1e-4 && at <= xMax + step * 1e-4) {
                    canvas.drawText(xAxis.getFormattedLabel(value, decimals), toPixelX(at), labelY, labelPaint);
                }
            }
        }
        labelPaint.setTextAlign(align);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float step = labelStep(range[1] - range[0], Y_LABEL_COUNT, axis.getGranularity());
        if (!(step > 0) || Float.isInfinite(step)) {
            return;
        }
        int decimals = decimals(step);
        Paint.Align align = labelPaint.getTextAlign();
        labelPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = leftSide ? content.left - dp(4f) : content.right + dp(4f);

        double first = Math.ceil(range[0] / step) * step;
        for (double v = first; v <= range[1] + step * 1e-4; v += step) {
            float value = (float) v;
            float py = toPixelY(value, range);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, py, content.right, py, linePaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getFormattedLabel(value, decimals), labelX,
                        py + labelPaint.getTextSize() / 3f, labelPaint);
            }
        }
        labelPaint.setTextAlign(align);
    }

    private void drawAxisLines(Canvas canvas) {
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, linePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
        }
    }

    /**
     * The smallest round step, at most X_LABEL_MAX labels, whose labels fit side by side in the
     * plotting width.
     */
    private float xLabelStep() {
        float range = xMax - xMin;
        float step = labelStep(range, 1, xAxis.getGranularity());
        for (int count = X_LABEL_MAX; count > 1; count--) {
            float candidate = labelStep(range, count, xAxis.getGranularity());
            if (candidate > 0 && !Float.isInfinite(candidate) && xLabelsFit(candidate)) {
                step = candidate;
                break;
            }
        }
        return step;
    }

    private boolean xLabelsFit(float step) {
        if (!xAxis.isDrawLabelsEnabled()) {
            return true;
        }
        int decimals = decimals(step);
        float width = 0f;
        double first = Math.ceil(xMin / step) * step;
        for (double v = first; v <= xMax + step * 1e-4; v += step) {
            width += labelPaint.measureText(xAxis.getFormattedLabel((float) v, decimals)) + dp(4f);
            if (width > content.width()) {
                return false;
            }
        }
        return true;
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float widestLabel(YAxis axis, float[] range) {
        float step = labelStep(range[1] - range[0], Y_LABEL_COUNT, axis.getGranularity());
        if (!(step > 0) || Float.isInfinite(step)) {
            return 0f;
        }
        int decimals = decimals(step);
        float widest = 0f;
        double first = Math.ceil(range[0] / step) * step;
        for (double v = first; v <= range[1] + step * 1e-4; v += step) {
            widest = Math.max(widest, labelPaint.measureText(axis.getFormattedLabel((float) v, decimals)));
        }
        return widest;
    }

    /**
     * A round step (1, 2 or 5 times a power of ten) giving about count labels over the range, and
     * never less than the granularity.
     */
    private static float labelStep(float range, int count, float granularity) {
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double step;
        if (normalized > 5) {
            step = 10 * magnitude;
        } else if (normalized > 2) {
            step = 5 * magnitude;
        } else if (normalized > 1) {
            step = 2 * magnitude;
        } else {
            step = magnitude;
        }
        if (granularity > 0 && step < granularity) {
            step = granularity;
        }
        return (float) step;
    }

    private static int decimals(float step) {
        if (step >= 1f) {
            return 0;
        }
        return (int) Math.ceil(-Math.log10(step));
    }

    // Selection

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        prepare();
        if (!content.contains(x, y)) {
            return null;
        }
        float xValue = toValueX(x);
        float half = mData.getBarWidth() / 2f;
        BarEntry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            BarDataSet set = mData.getDataSetByIndex(d);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float distance = Math.abs(xValue - entry.getX());
                if (distance <= half && distance < bestDistance) {
                    best = entry;
                    bestSet = d;
                    bestDistance = distance;
                }
            }
        }
        if (best == null) {
            return null;
        }
        int stackIndex = -1;
        if (best.isStacked() && best.getYVals().length > 0) {
            stackIndex = stackIndexAt(best.getYVals(), toValueY(y, leftRange) / Math.max(phaseY, 1e-6f));
        }
        return new Highlight(best.getX(), best.getY(), bestSet, stackIndex);
    }

    /**
     * The segment holding the value, or else the one nearest to it.
     */
    private static int stackIndexAt(float[] vals, float value) {
        float[] from = new float[vals.length];
        float[] to = new float[vals.length];
        segments(vals, from, to);
        int nearest = 0;
        float nearestDistance = Float.MAX_VALUE;
        for (int k = 0; k < vals.length; k++) {
            float low = Math.min(from[k], to[k]);
            float high = Math.max(from[k], to[k]);
            float distance = value < low ? low - value : value > high ? value - high : 0f;
            if (distance < nearestDistance) {
                nearest = k;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight, Entry entry) {
        prepare();
        float end = entry.getY();
        if (entry instanceof BarEntry && ((BarEntry) entry).isStacked()) {
            float[] vals = ((BarEntry) entry).getYVals();
            int k = highlight.getStackIndex();
            if (k >= 0 && k < vals.length) {
                float[] from = new float[vals.length];
                float[] to = new float[vals.length];
                segments(vals, from, to);
                end = to[k];
            }
        }
        return new float[]{toPixelX(entry.getX()), toPixelY(end * phaseY, leftRange)};
    }

    @Override
    protected void collectLegendKeys(List<Integer> colors, List<String> labels) {
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            BarDataSet set = mData.getDataSetByIndex(d);
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }
}
