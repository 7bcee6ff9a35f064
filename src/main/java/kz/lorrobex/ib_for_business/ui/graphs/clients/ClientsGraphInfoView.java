/*
 * Shows one side of the clients dashboard: an underlined title, three amount lines and a pie
 * chart. `setGraph` turns a list of chart items into percentage slices. The total is summed in
 * `BigDecimal`, and a slice is made only for each non-null item whose share is at least half a
 * percent. Each slice carries its source item, so the `ClientsMarkerView` attached at setup can
 * show the item's name, percent and amount when the slice is highlighted.
 */
package kz.lorrobex.ib_for_business.ui.graphs.clients;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.graphs.clients.ClientsChartData;
import kz.lorrobex.ib_for_business.utils.Logger;

public class ClientsGraphInfoView extends LinearLayout implements OnChartValueSelectedListener {

    private TextView tvTitle;
    private TextView tvTotalReceived;
    private TextView tvMaxSum;
    private TextView tvMinSum;
    private PieChart vPieChart;

    public ClientsGraphInfoView(Context context) {
        super(context);
        inflate();
    }

    public ClientsGraphInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ClientsGraphInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Every constructor ends here, so the layout is inflated into this view and the children are
     * looked up exactly once per instance.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.v_clients_graph_info, this);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        // Adds the underline flag with OR, which keeps the paint flags the `TextView` already has.
        tvTitle.setPaintFlags(tvTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvTotalReceived = findViewById(R.id.tv_total_received);
        tvMaxSum = findViewById(R.id.tv_max_sum);
        tvMinSum = findViewById(R.id.tv_min_sum);
        vPieChart = findViewById(R.id.v_pie_chart);
        vPieChart.setOnChartValueSelectedListener(this);
        initPieChart(vPieChart);
    }

    private void initPieChart(PieChart pieChart) {
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawEntryLabels(false);
        // This text is what the chart shows after `clear()`, which `setGraph` calls when there is
        // nothing to draw.
        pieChart.setNoDataText(getContext().getString(R.string.no_chart_data_available));
        pieChart.getLegend().setEnabled(false);
        ClientsMarkerView mv = new ClientsMarkerView(getContext());
        // The marker needs its chart so it can place itself relative to the highlighted slice.
        mv.setChartView(pieChart);
        pieChart.setMarker(mv);
        // The animation is started only here, at construction, and not again when `setGraph` sets
        // new data.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setAmountTotal(String amount, String currency) {
        tvTotalReceived.setText(convert(amount, currency));
    }

    public void setAmountMax(String amount, String currency) {
        tvMaxSum.setText(convert(amount, currency));
    }

    public void setAmountMin(String amount, String currency) {
        tvMinSum.setText(convert(amount, currency));
    }

    /**
     * Joins amount and currency with one space, and adds the space only when both are present. For
     * example, `"1 500.00"` and `"EUR"` give `"1 500.00 EUR"`, a null amount gives just `"EUR"`,
     * and both null give an empty string.
     */
    private String convert(String amount, String currency) {
        StringBuilder result = new StringBuilder();
        if (amount != null) {
            result.append(amount);
        }
        if (currency != null) {
            if (result.length() > 0) {
                result.append(" ");
            }
            result.append(currency);
        }
        return result.toString();
    }

    /**
     * A null result from `getGraphData` clears the chart, which makes it show the no-data text.
     * Otherwise the old highlight is dropped so the marker cannot point at a slice from the
     * previous data set.
     */
    public void setGraph(List<ClientsChartData> list) {
        PieData data = getGraphData(list);
        if (data != null) {
            vPieChart.setData(data);
            vPieChart.notifyDataSetChanged();
            vPieChart.highlightValues(null);
            vPieChart.invalidate();
        } else {
            vPieChart.clear();
        }
    }

    /**
     * Works in two passes: it first sums every non-null amount, then turns each non-null amount
     * into its share of that sum. It returns null for a null or empty list, and for a sum of zero.
     */
    private PieData getGraphData(List<ClientsChartData> list) {
        if (list == null || list.isEmpty()) return null;

        List<PieEntry> entries = new ArrayList<>();
        BigDecimal totalAmount = new BigDecimal(0);

        for (ClientsChartData item : list) {
            if (item.getY() != null) {
                totalAmount = totalAmount.add(item.getY());
            }
        }

        // Also keeps `divide` in `getPercent` from throwing `ArithmeticException` on a zero
        // divisor. A list whose amounts cancel out to zero ends up here too.
        if (totalAmount.signum() == 0) return null;

        for (ClientsChartData item : list) {
            if (item.getY() != null) {
                float percent = getPercent(totalAmount, item.getY());
                // Slices under half a percent are dropped, but their amounts stay in the total, so
                // the drawn slices can add up to less than 100. A non-empty list whose items are
                // all tiny still gives a data set with no entries.
                if (percent >= 0.5) {
                    // The item is attached as entry data; `ClientsMarkerView` reads its amount and
                    // currency back from it.
                    entries.add(new PieEntry(percent, item.getName(), item));
                }
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "PieDataSet");
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(getColors());

        return new PieData(dataSet);
    }

    /**
     * The result keeps the scale of `amount * 100`, rounded half up. For example, amount 1 with
     * total 3 gives 100 / 3, which is 33. Amount 2.50 with total 10 gives 250.00 / 10, which is
     * 25.00. So whole-number amounts give whole percents, and a share of 0.4 rounds to 0 while a
     * share of 0.5 rounds to 1.
     */
    private float getPercent(BigDecimal totalAmount, BigDecimal amount) {
        return amount.multiply(new BigDecimal(100)).divide(totalAmount, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Several palettes are joined into one list; the data set cycles through it when there are
     * more slices than colors.
     */
    private List<Integer> getColors() {
        List<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.JOYFUL_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.LIBERTY_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.COLORFUL_COLORS) {
            colors.add(c);
        }

        colors.add(ColorTemplate.getHoloBlue());

        return colors;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Selection only logs the label and percent; the marker popup is drawn by the chart
        // itself.
        if (e instanceof PieEntry) {
            PieEntry s = (PieEntry) e;
            Logger.e(getClass(), s.getLabel() + ": " + s.getValue());
        }
    }

    @Override
    public void onNothingSelected() {

    }
}
