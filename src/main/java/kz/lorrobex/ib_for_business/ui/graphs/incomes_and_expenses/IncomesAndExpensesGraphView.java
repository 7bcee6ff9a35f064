/*
 * Draws the incomes-and-expenses card: an underlined income title and total, an underlined
 * expenses title and total, a single-year bar chart and a per-month bar chart. Both charts get the
 * same styling and tap marker from initBarChart during construction, so every constructor calls
 * inflate. showYearGraph and showMonthsGraph each build two datasets, green for incomes and red
 * for expenses, and attach marker info to every bar. They then group the two datasets side by side
 * so that one group fills exactly one x-axis unit.
 */
package kz.lorrobex.ib_for_business.ui.graphs.incomes_and_expenses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses.IncomeAndExpenseData;
import kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses.IncomeAndExpenseDataItem;
import kz.lorrobex.ib_for_business.ui.graphs.GraphsParentView;
import kz.lorrobex.ib_for_business.utils.CustomColorUtils;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class IncomesAndExpensesGraphView extends GraphsParentView implements
        OnChartValueSelectedListener {

    private TextView tvIncomesTitle;
    private TextView tvTotalReceived;

    private TextView tvExpensesTitle;
    private TextView tvTotalSpent;

    private BarChart vChartYear;
    private BarChart vChartMonths;

    public IncomesAndExpensesGraphView(Context context) {
        super(context);
        // Each constructor path ends here, so the title, body layout and view lookups are done
        // however the view is created.
        inflate();
    }

    public IncomesAndExpensesGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public IncomesAndExpensesGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        setTitle(getContext().getString(R.string.dashboard_incomes_and_expenses));
        // The body layout must be inflated before initView, which looks up its children by id.
        inflateBodyView(R.layout.v_incomes_and_expenses_graph);
        initView();
    }

    private void initView() {
        tvIncomesTitle = findViewById(R.id.tv_incomes_title);
        // OR-ing the flag keeps any paint flags already set and adds underlining.
        tvIncomesTitle.setPaintFlags(tvIncomesTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvTotalReceived = findViewById(R.id.tv_total_received);
        tvExpensesTitle = findViewById(R.id.tv_expenses_title);
        tvExpensesTitle.setPaintFlags(tvExpensesTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvTotalSpent = findViewById(R.id.tv_total_spent);

        vChartYear = findViewById(R.id.v_chart_year);
        vChartYear.setOnChartValueSelectedListener(this);
        initBarChart(vChartYear);

        vChartMonths = findViewById(R.id.v_chart_months);
        vChartMonths.setOnChartValueSelectedListener(this);
        initBarChart(vChartMonths);
    }

    /**
     * Shared by both charts; for the months chart, setValueFormatter later replaces the x-axis
     * formatter set here once the item titles are known.
     */
    private void initBarChart(final BarChart chart) {
        Description description = chart.getDescription();
        description.setEnabled(false);

        chart.setDrawValueAboveBar(false);
        chart.setNoDataText(getContext().getString(R.string.no_chart_data_available));
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(1f);
        // With centred labels and granularity 1, labels fall at group centres such as 0.5 or 12.5,
        // and the int cast below turns those into 0 and 12.
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int)value);
            }

            public int getDecimalDigits() {  return 0; }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        // Leaves 35 percent of headroom above the tallest bar.
        leftAxis.setSpaceTop(35f);
        // The value axis always starts at zero rather than at the smallest bar.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.setFitBars(true);
        chart.animateY(2500);

        // Each chart gets its own marker instance tied to that chart, and the marker reads the
        // info object stored on each BarEntry.
        IncomesAndExpensesMarkerView mv = new IncomesAndExpensesMarkerView(getContext());
        mv.setChartView(chart);
        chart.setMarker(mv);
    }

    public void setIncomesTitle(int year) {
        tvIncomesTitle.setText(getIncomesTitle(year));
    }

    public void setExpensesTitle(int year) {
        tvExpensesTitle.setText(getExpensesTitle(year));
    }

    public void setTotalIncomes(String totalAmount, String currencyCode) {
        // Total and code are joined with one space, so an empty code from the presenter leaves a
        // trailing space.
        tvTotalReceived.setText(totalAmount + " " + currencyCode);
    }

    public void setTotalExpenses(String totalAmount, String currencyCode) {
        tvTotalSpent.setText(totalAmount + " " + currencyCode);
    }

    public void showYearGraph(BigDecimal incomeTotal, BigDecimal expenseTotal,
                              int year, String currencyCode) {
        BarData data = getBarDataForYearGraph(incomeTotal, expenseTotal, year, currencyCode);
        vChartYear.setData(data);

        // Group width is (0.46 + 0.02) × 2 datasets + 0.04 = 1.00, so one income/expense pair
        // fills exactly one x unit.
        float barWidth = 0.46f;
        float groupSpace = 0.04f;
        float barSpace = 0.02f;

        vChartYear.getBarData().setBarWidth(barWidth);
        // The axis runs from year to year + 1.00, the width of the single group.
        vChartYear.getXAxis().setAxisMinimum(year);
        vChartYear.getXAxis().setAxisMaximum(year + vChartYear.getBarData().getGroupWidth(groupSpace, barSpace) * 1);
        // groupBars moves the two bars so the group starts at year, overriding the x position
        // given to the entries.
        vChartYear.groupBars(year, groupSpace, barSpace);
        vChartYear.invalidate();
    }

    private BarData getBarDataForYearGraph(BigDecimal incomeTotal, BigDecimal expenseTotal,
                                           int year, String currencyCode) {
        List<BarEntry> yVals1 = new ArrayList<>();
        List<BarEntry> yVals2 = new ArrayList<>();


        // The entry's data object carries the title, the exact BigDecimal amount and the currency
        // for the marker, while the bar height uses the lossy float value.
        yVals1.add(new BarEntry(
                year,
                incomeTotal.floatValue(),
                new IncomesAndExpensesInfoForMarker(
                        getIncomesTitle(year),
                incomeTotal,
                currencyCode)));
        yVals2.add(new BarEntry(
                year,
                expenseTotal.floatValue(),
                new IncomesAndExpensesInfoForMarker(
                        getExpensesTitle(year),
                        expenseTotal,
                        currencyCode)));

        // Labels are not shown, because the legend is disabled in initBarChart.
        BarDataSet set1 = new BarDataSet(yVals1, "Group 1");
        set1.setDrawValues(false);
        BarDataSet set2 = new BarDataSet(yVals2, "Group 2");
        set2.setDrawValues(false);

        set1.setColor(getIncomesColor());
        set2.setColor(getExpensesColor());

        BarData data = new BarData(set1, set2);
        data.setValueFormatter(new LargeValueFormatter());

        return data;
    }


    public void showMonthsGraph(IncomeAndExpenseData incomesData, IncomeAndExpenseData expensesData,
                                String currencyCode) {
        BarData data = getBarDataForMonthGraph(incomesData, expensesData, currencyCode);
        // Null data means one of the two inputs was null; the chart then keeps whatever it showed
        // before.
        if (data == null) {
            return;
        }
        vChartMonths.setData(data);

        // Replacing the axis formatter with the item titles makes group labels read as those
        // titles; without incoming items, the numeric formatter from initBarChart stays.
        if (incomesData != null && incomesData.getData() != null) {
            setValueFormatter(getTitles(incomesData.getData()));
        }

        float barWidth = 0.46f;
        float groupSpace = 0.04f;
        float barSpace = 0.02f;

        // Axis spans twelve month groups
        vChartMonths.getBarData().setBarWidth(barWidth);
        vChartMonths.getXAxis().setAxisMinimum(0);
        vChartMonths.getXAxis().setAxisMaximum(0 + vChartYear.getBarData().getGroupWidth(groupSpace, barSpace) * 12);
        // Grouping from 0 puts item i in [i, i + 1), with its label centred at i + 0.5.
        vChartMonths.groupBars(0, groupSpace, barSpace);
        vChartMonths.invalidate();
    }

    private BarData getBarDataForMonthGraph(IncomeAndExpenseData incomesData, IncomeAndExpenseData expensesData,
                                            String currencyCode) {
        // Both series are needed; a missing one yields null, and showMonthsGraph then returns
        // without touching the chart.
        if (incomesData == null || expensesData == null) {
            return null;
        }

        List<BarEntry> yVals1 = new ArrayList<>();
        List<BarEntry> yVals2 = new ArrayList<>();

        // The loop length comes from the incomes list, and the expenses list is read at the same
        // index. Both lists are therefore expected to line up item for item, with entry i pairing
        // income i with expense i.
        for (int i = 0; i < incomesData.getData().size(); i++) {
            yVals1.add(new BarEntry(
                    i,
                    incomesData.getData().get(i).getValue().floatValue(),
                    new IncomesAndExpensesInfoForMarker(
                            getIncomesTitle(incomesData.getData().get(i).getTitle()),
                            incomesData.getData().get(i).getValue(),
                            currencyCode)));

            yVals2.add(new BarEntry(
                    i,
                    expensesData.getData().get(i).getValue().floatValue(),
                    new IncomesAndExpensesInfoForMarker(
                            getExpensesTitle(expensesData.getData().get(i).getTitle()),
                            expensesData.getData().get(i).getValue(),
                            currencyCode)));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "Group 1");
        set1.setDrawValues(false);
        BarDataSet set2 = new BarDataSet(yVals2, "Group 2");
        set2.setDrawValues(false);

        set1.setColor(getIncomesColor());
        set2.setColor(getExpensesColor());

        BarData data = new BarData(set1, set2);
        data.setValueFormatter(new LargeValueFormatter());

        return data;
    }

    /**
     * Collects item titles in list order, so title i labels group i on the months axis.
     */
    private List<String> getTitles(List<IncomeAndExpenseDataItem> data) {
        List<String> titles = new ArrayList<>();
        for (IncomeAndExpenseDataItem item : data) {
            titles.add(item.getTitle());
        }

        return titles;
    }

    private void setValueFormatter(final List<String> titles) {
        XAxis xAxis = vChartMonths.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The index check leaves positions outside the title list as plain integers; with
                // twelve titles, a label at 12.5 shows as 12.
                if (value >=0 && titles.size() - 1 >= value) {
                    return titles.get((int) value);
                }
                return String.valueOf((int)value);
            }

            public int getDecimalDigits() {  return 0; }
        });
    }


    private int getIncomesColor() {
        return CustomColorUtils.getColor(getContext(), R.color.green);
    }

    private int getExpensesColor() {
        return CustomColorUtils.getColor(getContext(), R.color.red);
    }

    /**
     * Header and marker text is the localized word followed by the year, or by the item title with
     * nulls passed through StringUtils.replaceNull.
     */
    private String getIncomesTitle(int year) {
        return getContext().getString(R.string.incomes) + " " + year;
    }
    private String getIncomesTitle(String month) {
        return getContext().getString(R.string.incomes) + " " + StringUtils.replaceNull(month);
    }

    private String getExpensesTitle(int year) {
        return getContext().getString(R.string.expenses) + " " + year;
    }
    private String getExpensesTitle(String month) {
        return getContext().getString(R.string.expenses) + " " + StringUtils.replaceNull(month);
    }

    /**
     * Taps need no handling here, because the marker set in initBarChart shows the highlighted
     * bar's details.
     */
    @SuppressLint("NewApi")
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }


}
