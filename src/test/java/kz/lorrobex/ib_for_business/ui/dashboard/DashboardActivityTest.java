/*
 * Signs in to the stub bank as "director", opens the dashboard and checks each of its sections
 * against the server's tables. The single test first waits for three loads: the rates, the payment
 * order counters and the conversion counters. It then expands the accounts list and opens an
 * account. It compares the counters and written-off sums through assertCounts and checks each buy
 * and sell rate. Finally it taps two tiles. section and count reach into the child fragments.
 * assertOpened takes the next started activity from the shadow, so each call must follow its
 * click.
 */
package kz.lorrobex.ib_for_business.ui.dashboard;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.account_detail.AccountActivity;
import kz.lorrobex.ib_for_business.ui.conversions.CurrencyConversionsActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.PaymentOrdersActivity;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.row;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.rowTexts;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard (the "overview" item). */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Set by signIn; assertCounts and the rate loop read their expected values from its data, so
     * it must be assigned before either runs.
     */
    private BankServer server;
    private DashboardActivity activity;

    @Test
    public void sectionsShowTheBanksFiguresAndOpenTheirLists() throws Exception {
        server = BankSession.signIn("director");
        activity = start(DashboardActivity.class).get();
        assertEquals(activity.getString(R.string.menu_item_overview), activity.getSupportActionBar().getTitle().toString());
        // Both views are looked up once and are captured by the wait condition below and by the
        // later count checks.
        View orders = section(R.id.fragment_payment_orders);
        View conversions = section(R.id.fragment_conversions);
        // Waits until all three sections have loaded: the rates text holds "USD" and each "for
        // sign" counter shows some text.
        BankSession.waitUntil("dashboard loaded", () -> texts(section(R.id.fragment_rates)).contains("USD")
                && !count(orders, R.id.v_for_sign).isEmpty() && !count(conversions, R.id.v_for_sign).isEmpty());

        // Accounts, deposits and credits: the first two, then all of them.
        RecyclerView accounts = section(R.id.fragment_accounts).findViewById(R.id.recycler_view);
        // Collapsed, the list holds only the first two accounts; after the expand click the
        // assertion below expects six.
        BankSession.waitUntil("accounts", () -> accounts.getAdapter().getItemCount() == 2);
        assertTrue(rowTexts(accounts).contains("KZ86125KZT5004100100"));
        TextView expandRollUp = section(R.id.fragment_accounts).findViewById(R.id.tv_expand_roll_up_list);
        assertEquals(activity.getString(R.string.expand), expandRollUp.getText().toString().trim());
        expandRollUp.performClick();
        assertEquals(activity.getString(R.string.roll_up), expandRollUp.getText().toString().trim());
        assertEquals(6, accounts.getAdapter().getItemCount());
        row(accounts, "KZ75125KZT6004100300").performClick();
        // The expected intent comes from the same factory the account screen uses, so its
        // component and extras can be compared directly.
        assertOpened(AccountActivity.getIntent(activity, "KZ75125KZT6004100300", 2));

        assertCounts(orders, "paymentOrders", "amount", "currencyCode");
        assertCounts(conversions, "conversions", "amountFrom", "currencyCodeFrom");
        List<String> rates = texts(section(R.id.fragment_rates));
        // Rates are read as one flat list of texts in which a currency code is followed by its buy
        // figure and then its sell figure, so the two figures sit at index+1 and index+2.
        for (JsonElement rate : server.data().table("exchangeRates")) {
            JsonObject it = rate.getAsJsonObject();
            int at = rates.indexOf(it.getAsJsonObject("currency").get("code").getAsString());
            assertEquals(BigDecimalUtils.format(it.get("buy").getAsBigDecimal()), rates.get(at + 1));
            assertEquals(BigDecimalUtils.format(it.get("sell").getAsBigDecimal()), rates.get(at + 2));
        }

        // Each click must be followed by its own assertOpened, because that call consumes the next
        // started activity.
        orders.findViewById(R.id.v_for_sign).performClick();
        assertOpened(PaymentOrdersActivity.getIntent(activity, "FOR_SIGN"));
        conversions.findViewById(R.id.v_write_off).performClick();
        assertOpened(CurrencyConversionsActivity.getIntent(activity, "WRITE_OFF"));
    }

    /**
     * The four counters and the written-off sums show the organization's documents by the dashboard
     * operation their status falls under.
     */
    private void assertCounts(View section, String table, String amountKey, String currencyKey) {
        // Maps each dashboard operation name to an array of status codes that fall under it.
        JsonObject operations = server.data().object("dashboardOperations");
        // Parallel arrays: index i pairs an operation name with the tile that shows its count, so
        // the two orders must match.
        String[] operationNames = {"FOR_SIGN", "WITH_ERROR", "IN_PROCESS", "WRITE_OFF"};
        int[] tiles = {R.id.v_for_sign, R.id.v_with_errors, R.id.v_in_processing, R.id.v_write_off};
        // Insertion order keeps currencies in the order they are first met in the table, and the
        // expected text below is joined in that same order.
        Map<String, BigDecimal> writtenOff = new LinkedHashMap<>();
        for (int i = 0; i < tiles.length; i++) {
            int expected = 0;
            for (JsonObject document : server.data().ofOrganization(table, "org-1")) {
                // JsonArray.contains compares elements by equality, so the document's statusCode
                // element is matched against the listed codes.
                if (operations.getAsJsonArray(operationNames[i]).contains(document.get("statusCode"))) {
                    expected++;
                    if ("WRITE_OFF".equals(operationNames[i])) {
                        // Sums amounts per currency. For example, written-off documents of 100 and
                        // 50 in KZT give a single KZT entry of 150.
                        writtenOff.merge(document.get(currencyKey).getAsString(),
                                document.get(amountKey).getAsBigDecimal(), BigDecimal::add);
                    }
                }
            }
            // Compared as text, because the tile shows the count as a string.
            assertEquals(String.valueOf(expected), count(section, tiles[i]));
        }
        TextView sums = section.findViewById(R.id.v_sum_write_off).findViewById(R.id.tv_sum_write_off);
        StringBuilder lines = new StringBuilder();
        for (Map.Entry<String, BigDecimal> sum : writtenOff.entrySet()) {
            // One line per currency, "<formatted sum> <code>", separated by newlines with no
            // trailing newline.
            lines.append(lines.length() > 0 ? "\n" : "").append(BigDecimalUtils.format(sum.getValue()))
                    .append(' ').append(sum.getKey());
        }
        // Requires at least one written-off document in the fixture, so the sums comparison cannot
        // pass on two empty texts.
        assertTrue(lines.length() > 0);
        assertEquals(lines.toString(), sums.getText().toString());
    }

    /**
     * The dashboard fragment sits in fragment_container and hosts each section as a child
     * fragment; the id picks the child, whose view is returned.
     */
    private View section(int id) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentById(id).getView();
    }

    /**
     * Every tile holds a tv_count text view that carries its number.
     */
    private static String count(View section, int tile) {
        return ((TextView) section.findViewById(tile).findViewById(R.id.tv_count)).getText().toString();
    }

    private void assertOpened(Intent expected) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getComponent(), started.getComponent());
        // Bundle does not override equals, so the extras are compared through their string form.
        assertEquals(expected.getExtras().toString(), started.getExtras().toString());
    }
}
