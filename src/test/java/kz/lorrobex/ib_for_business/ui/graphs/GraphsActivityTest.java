/*
 * Robolectric tests of the graphs screen's panels: bookkeeping, the two counterparty panels, and
 * incomes and expenses. They check panel texts and chart data against sums the test works out on
 * its own from the stub server's operations. sums filters the organization's operations by type
 * and date range, converts each amount to TJS through inTjs, groups them by a key function
 * (account, counterparty or month) and orders them largest first. The assert helpers turn those
 * maps into the expected texts, bar values and slice labels. Filter tests tap a panel's filter,
 * build the filter screen from the recorded intent, choose dates or a year and hand the result
 * back, after which the panels reload. Chart state that is not public is read by reflection. A tap
 * is a synthesized touch followed by a draw, so the marker lays itself out.
 */
package kz.lorrobex.ib_for_business.ui.graphs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import bankstub.BankData;
import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;
import kz.lorrobex.ib_for_business.ui.filters.graphs.GraphsFilterActivity;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The graphs (the "graphs" item): bookkeeping, counterparties, incomes and expenses, which the
 * bank works out from the operations of the organization's accounts, each with its filter.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphsActivityTest {

    /**
     * Currency code every panel's amounts are shown in; inTjs converts each operation's amount
     * into it.
     */
    private static final String TJS = "TJS";

    private BankServer server;
    private GraphsActivity activity;
    private View bookkeeping;
    /**
     * Counterparty panels: assertClients checks this one against credit (received) sums and
     * debitors against debit sums.
     */
    private View creditors;
    private View debitors;
    private View incomes;

    @Before
    public void setUp() throws Exception {
        server = BankSession.signIn("director");
        activity = start(GraphsActivity.class).get();
        bookkeeping = activity.findViewById(R.id.v_bookkeeping_graph);
        creditors = activity.findViewById(R.id.v_clients);
        debitors = activity.findViewById(R.id.v_debtors);
        incomes = activity.findViewById(R.id.v_incomes_and_expenses_graph);
        // Waits until three panels show a total, meaning their first loads have come back.
        BankSession.waitUntil("graphs loaded", () -> !text(bookkeeping, R.id.tv_debit_amount).isEmpty()
                && !text(creditors, R.id.tv_total_received).isEmpty() && !text(incomes, R.id.tv_total_received).isEmpty());
        // The charts grow to their full height.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void theGraphsShowTheLast30DaysAndThisYear() {
        // Window from midnight 30 days ago to midnight today; sums moves the end one day on, so
        // today's operations count.
        Date from = daysAgo(30);
        Date to = daysAgo(0);
        Map<String, BigDecimal> received = sums("credit", from, to, this::account);
        Map<String, BigDecimal> spent = sums("debit", from, to, this::account);
        assertBookkeeping(received, spent);
        // Planned: the orders not yet sent or in the bank's processing.
        JsonObject operations = server.data().object("dashboardOperations");
        // Planned sums, in TJS, every organization order whose status code appears in either the
        // FOR_SIGN or the IN_PROCESS list of the dashboard operations object.
        BigDecimal planned = BigDecimal.ZERO;
        for (JsonObject order : server.data().ofOrganization("paymentOrders", "org-1")) {
            if (operations.getAsJsonArray("FOR_SIGN").contains(order.get("statusCode"))
                    || operations.getAsJsonArray("IN_PROCESS").contains(order.get("statusCode"))) {
                planned = planned.add(inTjs(order.get("amount").getAsBigDecimal(), order.get("currencyCode").getAsString()));
            }
        }
        assertEquals(activity.getString(R.string.plan_credit_amount, BigDecimalUtils.format(planned)) + " " + TJS,
                text(bookkeeping, R.id.tv_plan_credit_amount));

        assertClients(creditors, sums("credit", from, to, this::counterparty));
        assertClients(debitors, sums("debit", from, to, this::counterparty));

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Incomes and expenses default to the current calendar year.
        assertIncomesAndExpenses(year);
    }

    @Test
    public void aTapOnABarOrSliceShowsItsMarker() throws Exception {
        // The KZT account's part of the money received.
        BarChart receivedChart = bookkeeping.findViewById(R.id.v_debit_chart);
        BarEntry bar = receivedChart.getBarData().getDataSetByIndex(0).getEntryForIndex(0);
        RectF bounds = new RectF();
        receivedChart.getBarBounds(bar, bounds);
        // Fraction of the bar's height at the middle of its first segment: with yVals {300, 700}
        // and total 1000, 300 / 2 / 1000 = 0.15, so the tap lands 15% of the height above the
        // bottom, inside the first segment.
        float share = bar.getYVals()[0] / 2 / bar.getY();
        tap(receivedChart, bounds.centerX(), bounds.bottom - bounds.height() * share);
        // The received sum of the KZT account, taken from the per-account map by that account's
        // IBAN.
        BigDecimal kzt = sums("credit", daysAgo(30), daysAgo(0), this::account).get("KZ86125KZT5004100100");
        assertEquals("KZT *0100\n" + BigDecimalUtils.format(kzt) + " " + TJS,
                text(marker(receivedChart), R.id.tv_text).trim());

        // The largest payer's slice, the first clockwise from twelve o'clock.
        PieChart pie = creditors.findViewById(R.id.v_pie_chart);
        PieEntry slice = ((PieData) data(pie)).getDataSet().getEntryForIndex(0);
        // Slice values are percents; half the slice's sweep, measured from -90 degrees (straight
        // up, since screen y grows downward), is its middle. A 40% slice gives 72 degrees, so the
        // angle is -18 degrees.
        double angle = Math.toRadians(-90 + slice.getValue() / 100 * 360 / 2);
        // Half of the chart's half-size, so the point lies between the centre and the rim.
        float radius = Math.min(pie.getWidth(), pie.getHeight()) / 4f;
        tap(pie, pie.getWidth() / 2f + (float) Math.cos(angle) * radius, pie.getHeight() / 2f + (float) Math.sin(angle) * radius);
        Map<String, BigDecimal> payers = sums("credit", daysAgo(30), daysAgo(0), this::counterparty);
        // The first key is the largest payer because sums returns its map largest first.
        String largest = payers.keySet().iterator().next();
        MarkerView sliceMarker = marker(pie);
        assertEquals(largest, text(sliceMarker, R.id.tv_name));
        assertEquals(BigDecimalUtils.format(payers.get(largest)) + " " + TJS, text(sliceMarker, R.id.tv_amount));
        assertEquals(slice.getValue() + "%", text(sliceMarker, R.id.tv_percent));

        // This month's incomes.
        BarChart months = incomes.findViewById(R.id.v_chart_months);
        // Calendar.MONTH is zero-based, which matches both the entry index of the month bars and
        // the keys that month() produces.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        BarEntry incomesBar = months.getBarData().getDataSetByIndex(0).getEntryForIndex(month);
        months.getBarBounds(incomesBar, bounds);
        tap(months, bounds.centerX(), bounds.bottom - bounds.height() / 2);
        // The current month starts at most 30 midnights back, so a 31-day window covers all of it;
        // its key picks out just this month's credits.
        BigDecimal monthIncomes = sums("credit", daysAgo(31), daysAgo(0), this::month).get(String.valueOf(month));
        MarkerView barMarker = marker(months);
        // The bar marker names the month by its English short name after the incomes label.
        assertEquals(activity.getString(R.string.incomes) + " " + new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month],
                text(barMarker, R.id.tv_name));
        assertEquals(BigDecimalUtils.format(monthIncomes) + " " + TJS, text(barMarker, R.id.tv_amount));
    }

    @Test
    public void theFilterChangesThePeriodAndTheYear() {
        // Bookkeeping: the period only (and the currency).
        GraphsFilterActivity filter = openFilter(bookkeeping);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.v_to).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.v_year).getVisibility());
        // Period from 90 to 31 days ago. The wait below depends on this period's received total
        // differing from the one shown before.
        Date from = daysAgo(90);
        Date to = daysAgo(31);
        chooseDate(filter, R.id.v_from, from);
        chooseDate(filter, R.id.v_to, to);
        String before = text(bookkeeping, R.id.tv_debit_amount);
        apply(filter);
        BankSession.waitUntil("bookkeeping reloaded", () -> !before.equals(text(bookkeeping, R.id.tv_debit_amount)));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertBookkeeping(sums("credit", from, to, this::account), sums("debit", from, to, this::account));

        // Incomes and expenses: the year only.
        filter = openFilter(incomes);
        assertEquals(View.GONE, filter.findViewById(R.id.v_from).getVisibility());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.v_year).getVisibility());
        // Last year, chosen in the year spinner by matching each NameValue's value. There is no
        // break, so the last match wins, and if nothing matches the selection stays as it was.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        Spinner years = filter.findViewById(R.id.v_year).findViewById(R.id.spinner);
        for (int i = 0; i < years.getCount(); i++) {
            if (String.valueOf(year).equals(((NameValue) years.getItemAtPosition(i)).getValue())) {
                years.setSelection(i);
            }
        }
        apply(filter);
        // The incomes title ends with the year once the reload has happened.
        BankSession.waitUntil("incomes reloaded", () -> text(incomes, R.id.tv_incomes_title).endsWith(String.valueOf(year)));
        assertIncomesAndExpenses(year);
    }

    @Test
    public void aPeriodWithoutOperationsLeavesTheChartsEmpty() {
        // clear() then set() gives midnight at the start of each day, for a fixed past month from
        // its first to its last day.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2015, Calendar.JANUARY, 1);
        Date from = calendar.getTime();
        calendar.set(2015, Calendar.JANUARY, 31);
        Date to = calendar.getTime();

        GraphsFilterActivity filter = openFilter(bookkeeping);
        chooseDate(filter, R.id.v_from, from);
        chooseDate(filter, R.id.v_to, to);
        apply(filter);
        // What a counterparty panel's total shows when nothing matched: zero formatted, followed
        // by the currency code.
        String nothing = BigDecimalUtils.format(BigDecimal.ZERO) + " " + TJS;
        BankSession.waitUntil("no money received", () -> text(bookkeeping, R.id.tv_debit_amount)
                .equals(activity.getString(R.string.debit_amount, BigDecimalUtils.format(BigDecimal.ZERO)) + " " + TJS));
        assertEquals(activity.getString(R.string.credit_amount, BigDecimalUtils.format(BigDecimal.ZERO)) + " " + TJS,
                text(bookkeeping, R.id.tv_credit_amount));
        // An empty period leaves the bar charts with no data at all rather than a bar of zero.
        assertNull(((BarChart) bookkeeping.findViewById(R.id.v_debit_chart)).getBarData());
        assertNull(((BarChart) bookkeeping.findViewById(R.id.v_credit_chart)).getBarData());

        // The counterparty filter has no currency field; one choice of dates reloads both
        // counterparty panels, which are both checked below.
        filter = openFilter(activity.findViewById(R.id.v_clients_graph));
        assertEquals(View.GONE, filter.findViewById(R.id.v_currency).getVisibility());
        chooseDate(filter, R.id.v_from, from);
        chooseDate(filter, R.id.v_to, to);
        apply(filter);
        BankSession.waitUntil("no payers", () -> nothing.equals(text(creditors, R.id.tv_total_received)));
        assertEquals(nothing, text(debitors, R.id.tv_total_received));
        assertNull(data(creditors.findViewById(R.id.v_pie_chart)));
        assertNull(data(debitors.findViewById(R.id.v_pie_chart)));
    }

    // What the screens show

    /**
     * The amounts received and spent, and each bar: one segment per account, in the accounts'
     * order.
     */
    private void assertBookkeeping(Map<String, BigDecimal> received, Map<String, BigDecimal> spent) {
        // The sum is formatted into the string resource and the currency code is appended after
        // it, so both parts must match.
        assertEquals(activity.getString(R.string.debit_amount, BigDecimalUtils.format(total(received))) + " " + TJS,
                text(bookkeeping, R.id.tv_debit_amount));
        assertEquals(activity.getString(R.string.credit_amount, BigDecimalUtils.format(total(spent))) + " " + TJS,
                text(bookkeeping, R.id.tv_credit_amount));
        // Each stacked bar must equal the per-account sums in account order, within 0.01 because
        // the chart holds floats.
        assertArrayEquals(segments(received), stack(bookkeeping.findViewById(R.id.v_debit_chart)), 0.01f);
        assertArrayEquals(segments(spent), stack(bookkeeping.findViewById(R.id.v_credit_chart)), 0.01f);
    }

    /**
     * The total, largest and smallest sums, and a slice for each counterparty, largest first.
     */
    private void assertClients(View panel, Map<String, BigDecimal> clients) {
        // Relies on the map being in descending order, so the first value is the largest and the
        // last the smallest; an empty map fails here.
        List<BigDecimal> sums = new ArrayList<>(clients.values());
        assertEquals(BigDecimalUtils.format(total(clients)) + " " + TJS, text(panel, R.id.tv_total_received));
        assertEquals(BigDecimalUtils.format(sums.get(0)) + " " + TJS, text(panel, R.id.tv_max_sum));
        assertEquals(BigDecimalUtils.format(sums.get(sums.size() - 1)) + " " + TJS, text(panel, R.id.tv_min_sum));
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> client : clients.entrySet()) {
            // Only counterparties with at least 0.5% of the total get a slice (sum × 200 ≥ total):
            // with a total of 10,000, 50 gets one and 49.99 does not.
            if (client.getValue().multiply(new BigDecimal(200)).compareTo(total(clients)) >= 0) {
                names.add(client.getKey());
            }
        }
        PieData pie = (PieData) data(panel.findViewById(R.id.v_pie_chart));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < pie.getDataSet().getEntryCount(); i++) {
            labels.add(pie.getDataSet().getEntryForIndex(i).getLabel());
        }
        assertEquals(names, labels);
    }

    /**
     * The year's totals in the titles, and the months' incomes and expenses as bars.
     */
    private void assertIncomesAndExpenses(int year) {
        // The whole calendar year, from midnight on the first of January to the last of December,
        // which sums extends through that day.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        Date from = calendar.getTime();
        calendar.set(year, Calendar.DECEMBER, 31);
        Date to = calendar.getTime();
        Map<String, BigDecimal> in = sums("credit", from, to, this::month);
        Map<String, BigDecimal> out = sums("debit", from, to, this::month);
        assertEquals(activity.getString(R.string.incomes) + " " + year, text(incomes, R.id.tv_incomes_title));
        assertEquals(activity.getString(R.string.expenses) + " " + year, text(incomes, R.id.tv_expenses_title));
        assertEquals(BigDecimalUtils.format(total(in)) + " " + TJS, text(incomes, R.id.tv_total_received));
        assertEquals(BigDecimalUtils.format(total(out)) + " " + TJS, text(incomes, R.id.tv_total_spent));
        BarChart months = incomes.findViewById(R.id.v_chart_months);
        // Dataset 0 holds incomes and dataset 1 expenses, one entry per month; a month with no
        // operations is expected at zero.
        for (int month = 0; month < 12; month++) {
            BigDecimal income = in.getOrDefault(String.valueOf(month), BigDecimal.ZERO);
            BigDecimal expense = out.getOrDefault(String.valueOf(month), BigDecimal.ZERO);
            assertEquals(income.floatValue(), months.getBarData().getDataSetByIndex(0).getEntryForIndex(month).getY(), 0.01f);
            assertEquals(expense.floatValue(), months.getBarData().getDataSetByIndex(1).getEntryForIndex(month).getY(), 0.01f);
        }
    }

    /**
     * Orders the sums by the organization's account list and skips accounts without operations,
     * giving the segment order the stacked bar is expected to have.
     */
    private float[] segments(Map<String, BigDecimal> byAccount) {
        List<Float> segments = new ArrayList<>();
        for (JsonObject account : server.data().ofOrganization("accounts", "org-1")) {
            BigDecimal sum = byAccount.get(account.get("iban").getAsString());
            if (sum != null) {
                segments.add(sum.floatValue());
            }
        }
        float[] result = new float[segments.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = segments.get(i);
        }
        return result;
    }

    /**
     * Each bookkeeping chart holds a single stacked bar, so its segments are the yVals of the
     * first entry of the first dataset.
     */
    private static float[] stack(BarChart chart) {
        return chart.getBarData().getDataSetByIndex(0).getEntryForIndex(0).getYVals();
    }

    // The filter screen

    /**
     * Taps the section's filter and starts the filter screen with the intent the section sent.
     */
    private GraphsFilterActivity openFilter(View section) {
        section.findViewById(R.id.tv_filter).performClick();
        // peek rather than get, so the request stays queued for apply to take and answer.
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(GraphsFilterActivity.class.getName(), started.intent.getComponent().getClassName());
        GraphsFilterActivity filter = Robolectric.buildActivity(GraphsFilterActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        return filter;
    }

    private static void chooseDate(Activity filter, int field, Date date) {
        // Tapping the field's value opens a DatePickerDialog. The looper runs so the dialog is
        // showing before it is fetched.
        filter.findViewById(field).findViewById(R.id.tv_value).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months are zero-based, as DatePicker expects, so the month passes through
        // unchanged.
        picker.getDatePicker().updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Applies the filter and hands its result back to the section that asked, as the system does.
     */
    private void apply(GraphsFilterActivity filter) {
        // Applying must finish the filter; its result is then delivered with the request that
        // openFilter left queued.
        shadowOf(filter).clickMenuItem(R.id.item_apply);
        assertTrue(filter.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    // Charts

    private static void tap(View chart, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap the chart highlights.
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Drawing onto an off-screen bitmap makes the chart draw its marker and lay it out;
        // marker() checks this by its width.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * The popup the chart draws over the selected value.
     */
    private static MarkerView marker(Chart<?> chart) throws Exception {
        // The marker is read from the chart's private field by reflection. A zero width means the
        // draw after the tap did not show it.
        Field marker = Chart.class.getDeclaredField("marker");
        marker.setAccessible(true);
        MarkerView view = (MarkerView) marker.get(chart);
        assertNotEquals(0, view.getWidth());
        return view;
    }

    /**
     * Reads the chart's private data field; a reflection failure becomes an AssertionError so
     * callers need no throws clause.
     */
    private static ChartData<?> data(Chart<?> chart) {
        try {
            Field data = Chart.class.getDeclaredField("mData");
            data.setAccessible(true);
            return (ChartData<?>) data.get(chart);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // The bank's operations, as the bank sums them up in the national currency

    /**
     * The organization's operations of the type dated in the days from..to, in TJS, summed by the
     * key, largest sum first.
     */
    private Map<String, BigDecimal> sums(String type, Date from, Date to, Function<JsonObject, String> key) {
        // End is one day after to and excluded, so the range is from ≤ date < to + 1 day and
        // includes every operation dated on to.
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        end.add(Calendar.DAY_OF_MONTH, 1);
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        for (JsonObject operation : server.data().ofOrganization("operations", "org-1")) {
            Date date = BankData.parseDate(operation.get("date").getAsString());
            if (type.equals(operation.get("type").getAsString()) && !date.before(from) && date.before(end.getTime())) {
                // Credit operations carry their amount in ct and debit ones in dt.
                BigDecimal amount = operation.get("credit".equals(type) ? "ct" : "dt").getAsBigDecimal();
                sums.merge(key.apply(operation), inTjs(amount, operation.get("currency").getAsString()), BigDecimal::add);
            }
        }
        Map<String, BigDecimal> sorted = new LinkedHashMap<>();
        // Sorted by sum, descending; the sort is stable, so equal sums keep the order they were
        // first met.
        sums.entrySet().stream().sorted(Map.Entry.<String, BigDecimal>comparingByValue().reversed())
                .forEach(entry -> sorted.put(entry.getKey(), entry.getValue()));
        return sorted;
    }

    private String account(JsonObject operation) {
        return operation.get("accountIban").getAsString();
    }

    private String counterparty(JsonObject operation) {
        return operation.get("ben").getAsString();
    }

    /**
     * Zero-based month of the operation's date in the default time zone, as a string key.
     */
    private String month(JsonObject operation) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(BankData.parseDate(operation.get("date").getAsString()));
        return String.valueOf(calendar.get(Calendar.MONTH));
    }

    /**
     * At the middle of the bank's buy and sell rates, which are in KZT.
     */
    private BigDecimal inTjs(BigDecimal amount, String currency) {
        // Converts through the rates' common base: amount × rate(currency) / rate(TJS), rounded
        // half-up to 2 places. With mid rates of 1 and 40, 1000 KZT gives 25.00.
        return amount.multiply(rate(currency)).divide(rate(TJS), 2, RoundingMode.HALF_UP);
    }

    private BigDecimal rate(String currency) {
        for (JsonObject rate : server.data().table("exchangeRates")) {
            if (currency.equals(rate.getAsJsonObject("currency").get("code").getAsString())) {
                // Mid rate, (buy + sell) / 2, kept to 6 places: buy 40 and sell 42 give 41.000000.
                return rate.get("buy").getAsBigDecimal().add(rate.get("sell").getAsBigDecimal())
                        .divide(new BigDecimal(2), 6, RoundingMode.HALF_UP);
            }
        }
        // A currency missing from the rates table must be KZT, the base, with rate 1.
        assertEquals("KZT", currency);
        return BigDecimal.ONE;
    }

    /**
     * Zero for an empty map, which is what the empty-period checks expect.
     */
    private static BigDecimal total(Map<String, BigDecimal> sums) {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal sum : sums.values()) {
            total = total.add(sum);
        }
        return total;
    }

    /**
     * Midnight today, then moved back the given number of days; days = 0 gives the start of today.
     */
    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }
}
