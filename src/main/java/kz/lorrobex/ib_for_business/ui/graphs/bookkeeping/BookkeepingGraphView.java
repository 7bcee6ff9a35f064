/*
 * Dashboard card with three amount labels and two charts, one for debit and one for credit; each
 * chart holds one stacked bar. Every constructor calls inflate, which sets the title, inflates the
 * body layout and configures both charts the same way. showDebitGraph and showCreditGraph turn a
 * DashboardChartBar into chart data through getGraphData. They then set both Y axes' maximum from
 * the payload and redraw, or clear the chart when there is no data. Only the debit chart reports
 * taps to this view, and onValueSelected just logs the touched bar's geometry.
 */
package kz.lorrobex.ib_for_business.ui.graphs.bookkeeping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.graphs.bookkeping.DashboardChartBar;
import kz.lorrobex.ib_for_business.data.models.graphs.bookkeping.SeriesData;
import kz.lorrobex.ib_for_business.ui.graphs.GraphsParentView;

public class BookkeepingGraphView extends GraphsParentView implements OnChartValueSelectedListener {
    private TextView tvDebitAmount;
    private TextView tvCreditAmount;
    private TextView tvPlanCreditAmount;
    private BarChart vDebitChart;
    private BarChart vCreditChart;
    /**
     * One rectangle is reused for every selection, so bar bounds are written into it instead of a
     * new object being allocated on each tap.
     */
    protected RectF mOnValueSelectedRectF = new RectF();

    public BookkeepingGraphView(Context context) {
        super(context);
        inflate();
    }

    public BookkeepingGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public BookkeepingGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        setTitle(getContext().getString(R.string.dashboard_bookkeeping));
        inflateBodyView(R.layout.v_bookkeeping_graph);
        initView();
    }

    private void initView() {
        tvDebitAmount = findViewById(R.id.tv_debit_amount);
        tvCreditAmount = findViewById(R.id.tv_credit_amount);
        tvPlanCreditAmount = findViewById(R.id.tv_plan_credit_amount);
        vDebitChart = findViewById(R.id.v_debit_chart);
        initChart(vDebitChart);
        vDebitChart.setOnChartValueSelectedListener(this);
        vCreditChart = findViewById(R.id.v_credit_chart);
        initChart(vCreditChart);
    }

    /**
     * Hides the description, legend, axis lines, grid lines and labels, so only the bars and the
     * grid background are drawn. Both Y axes start at 0, so stacked segments grow from the
     * baseline, and the Y values animate in over 2500 ms.
     */
    private void initChart(BarChart barChart) {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.getDescription().setEnabled(false);
        barChart.setNoDataText(getContext().getString(R.string.no_chart_data_available));
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(true);
        // ChartXAxis
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(10f);
        xAxis.setDrawLabels(false);
        // ChartYAxis, for left
        YAxis leftYAxis = barChart.getAxisLeft();
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setDrawLabels(false);
        // ChartYAxis, for right
        YAxis yRightAxis = barChart.getAxisRight();
        yRightAxis.setDrawAxisLine(false);
        yRightAxis.setDrawGridLines(false);
        yRightAxis.setAxisMinimum(0f);
        yRightAxis.setDrawLabels(false);

        // Fit-bars pads the X range so the single bar at x = 0 is drawn at its full width.
        barChart.setFitBars(true);
        barChart.animateY(2500);

        barChart.getLegend().setEnabled(false);

        // Each chart gets its own marker instance, because setChartView binds a marker to one
        // chart.
        BookkeepingMarkerView mv = new BookkeepingMarkerView(getContext());
        mv.setChartView(barChart);
        barChart.setMarker(mv);
    }

    public void showDebitAmount(String debitAmount, String currencyCode) {
        // The amount is placed into the localized string resource, and the currency code is
        // appended after a space. With the empty strings the presenter sends on no data, the label
        // shows the resource text with nothing filled in.
        String debitAmountText = getContext().getString(R.string.debit_amount, debitAmount);
        tvDebitAmount.setText(debitAmountText + " " + currencyCode);
    }

    public void showCreditAmount(String creditAmount, String currencyCode) {
        String creditAmountText = getContext().getString(R.string.credit_amount, creditAmount);
        tvCreditAmount.setText(creditAmountText + " " + currencyCode);
    }

    public void showPlanCreditAmount(String planCreditAmount, String currencyCode) {
        String planCreditAmountText = getContext().getString(R.string.plan_credit_amount, planCreditAmount);
        tvPlanCreditAmount.setText(planCreditAmountText + " " + currencyCode);
    }

    public void showDebitGraph(DashboardChartBar barData) {
        BarData graphData = getGraphData(barData);
        if (graphData != null) {
            // The payload's axis max caps both Y axes, so the bar's height is relative to that
            // value. It must be non-null whenever the series list is present.
            vDebitChart.getAxisLeft().setAxisMaximum(barData.getAxisMax().floatValue());
            vDebitChart.getAxisRight().setAxisMaximum(barData.getAxisMax().floatValue());
            vDebitChart.setData(graphData);
            // notifyDataSetChanged recomputes the chart's ranges from the new data before
            // invalidate schedules the redraw.
            vDebitChart.notifyDataSetChanged();
            vDebitChart.invalidate();
        } else {
            // Clearing removes old data, so the chart shows its no-data text instead of stale
            // bars.
            vDebitChart.clear();
        }
    }

    public void showCreditGraph(DashboardChartBar barData) {
        BarData graphData = getGraphData(barData);
        if (graphData != null) {
            vCreditChart.getAxisLeft().setAxisMaximum(barData.getAxisMax().floatValue());
            vCreditChart.getAxisRight().setAxisMaximum(barData.getAxisMax().floatValue());
            vCreditChart.setData(graphData);
            vCreditChart.notifyDataSetChanged();
            vCreditChart.invalidate();
        } else {
            vCreditChart.clear();
        }
    }

    /**
     * Builds one stacked bar at x = 0, with one segment per series; values, colors and labels are
     * kept in the same order. For series [30, "#FF0000", "A"], [null data], [70, "#00FF00", "B"],
     * this gives values [30, 0, 70], colors [red, 0, green] and labels ["A", null, "B"]. A series
     * with null data keeps the default color 0 and a null label. An empty list gives one entry
     * with no segments. Each color must be a string that Color.parseColor accepts, or it throws.
     */
    private BarData getGraphData(DashboardChartBar barData) {
        if (barData != null && barData.getSeriesDataList() != null) {
            List<SeriesData> seriesDataList = barData.getSeriesDataList();
            float[] barValues = new float[seriesDataList.size()];
            int[] colors = new int[seriesDataList.size()];
            String[] labels = new String[seriesDataList.size()];
            for (int i = 0; i < seriesDataList.size(); i++) {
                if (seriesDataList.get(i).getData() != null) {
                    barValues[i] = seriesDataList.get(i).getData().floatValue();
                    colors[i] = Color.parseColor(seriesDataList.get(i).getColor());
                    labels[i] = seriesDataList.get(i).getName();
                } else {
                    barValues[i] = 0;
                }
            }

            List<BarEntry> graphValues = new ArrayList<>();
            BarEntry bar = new BarEntry(0, barValues);
            // The labels array rides on the entry as its data, so the marker can pick a segment's
            // label by its stack index.
            bar.setData(labels);
            graphValues.add(bar);

            BarDataSet set = new BarDataSet(graphValues, "BarDataSet");
            set.setColors(colors);

            BarData data = new BarData(set);
            // A bar width of 1 lets the single bar span its X slot; values are not printed on the
            // segments.
            data.setBarWidth(1f);
            data.setDrawValues(false);
            return data;
        } else {
            // Null tells callers to clear the chart.
            return null;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onValueSelected(Entry e, Highlight h) {

        if (e == null)
            return;

        RectF bounds = mOnValueSelectedRectF;
        // The cast holds because the chart's data is built only from BarEntry objects in
        // getGraphData.
        vDebitChart.getBarBounds((BarEntry) e, bounds);

        MPPointF position = vDebitChart.getPosition(e, YAxis.AxisDependency.LEFT);

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        Log.i("x-index",
                "low: " + vDebitChart.getLowestVisibleX() + ", high: "
                        + vDebitChart.getHighestVisibleX());

        // The point came from MPAndroidChart's object pool and is returned to it once logging is
        // done.
        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {

    }
}
