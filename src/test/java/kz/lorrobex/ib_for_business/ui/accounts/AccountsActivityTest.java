/*
 * Checks the accounts overview shown after sign-in: which sections it lists, how clicking a header
 * shows or hides that section's entries, and which detail screen each entry starts. Expected
 * values are read from the bank stub's data for the signed-in organization instead of being
 * written out. open() starts the screen and waits for it to load, and expand() clicks a header and
 * waits for the RecyclerView to settle. assertOpened compares the next started intent with one
 * built by the target screen's own getIntent.
 */
package kz.lorrobex.ib_for_business.ui.accounts;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.account_credit_detail.CreditActivity;
import kz.lorrobex.ib_for_business.ui.account_detail.AccountActivity;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.row;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.rowTexts;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The accounts overview, the home screen after sign-in */
@RunWith(RobolectricTestRunner.class)
public class AccountsActivityTest {

    private BankServer server;
    private AccountsActivity activity;
    /**
     * Set by open() and read by expand() and the assertions.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = BankSession.signIn("director");
    }

    @Test
    public void sectionsOpenAndTheirEntriesOpenTheirDetails() {
        open();
        List<String> shown = rowTexts(list);
        // The first row is the update line: its prefix is date_of_updating filled with an empty
        // argument and trimmed.
        assertTrue(shown.toString(), shown.get(0).startsWith(activity.getString(R.string.date_of_updating, "").trim()));
        assertTrue(shown.containsAll(Arrays.asList(activity.getString(R.string.accounts),
                activity.getString(R.string.deposits), activity.getString(R.string.credits))));
        // Sections start collapsed, so no account IBAN is shown yet.
        assertFalse(shown.contains("KZ86125KZT5004100100"));

        expand(R.string.accounts);
        expand(R.string.deposits);
        expand(R.string.credits);
        shown = rowTexts(list);
        // Every account of org-1 in the stub must appear once its section is open.
        for (JsonObject account : server.data().ofOrganization("accounts", "org-1")) {
            assertTrue(shown.contains(account.get("iban").getAsString()));
        }
        // The balance is formatted with the app's BigDecimalUtils and followed by the currency
        // code.
        assertTrue(shown.contains(BigDecimalUtils.format(new BigDecimal("15000000")) + " KZT"));
        assertTrue(shown.contains(server.data().ofOrganization("deposits", "org-1").get(0).get("group").getAsString()));
        assertTrue(shown.contains("KZ75125KZT6004100300"));
        // A credit row is identified by the deal number in its nested account object.
        String deal = server.data().ofOrganization("credits", "org-1").get(0)
                .getAsJsonObject("account").get("deal").getAsString();
        assertTrue(shown.contains(deal));

        row(list, "KZ86125KZT5004100100").performClick();
        // Accounts open with type 1, deposits with type 2, and credits open CreditActivity by
        // deal.
        assertOpened(AccountActivity.getIntent(activity, "KZ86125KZT5004100100", 1));
        row(list, "KZ75125KZT6004100300").performClick();
        assertOpened(AccountActivity.getIntent(activity, "KZ75125KZT6004100300", 2));
        row(list, deal).performClick();
        assertOpened(CreditActivity.getIntent(activity, deal));

        // A second click on the same header collapses it.
        expand(R.string.accounts);
        assertFalse(rowTexts(list).contains("KZ86125KZT5004100100"));
    }

    @Test
    public void anOrganizationWithoutDepositsAndCreditsShowsTheNoActivePlaceholders() {
        // Moves the signed-in session to org-2 before the screen loads, so the overview is
        // answered for that organization.
        server.data().sessions.values().iterator().next().organizationId = "org-2";
        open();

        expand(R.string.accounts);
        expand(R.string.deposits);
        expand(R.string.credits);
        List<String> shown = rowTexts(list);
        assertTrue(shown.contains("KZ59125KZT5004200200"));
        // org-2 has an account, so only the deposits and credits sections show their placeholders.
        assertFalse(shown.contains(activity.getString(R.string.no_active_accounts)));
        assertTrue(shown.contains(activity.getString(R.string.no_active_deposits)));
        assertTrue(shown.contains(activity.getString(R.string.no_active_credits)));
    }

    private void open() {
        activity = start(AccountsActivity.class).get();
        list = activity.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        // The credits header being shown is taken to mean the overview has loaded.
        BankSession.waitUntil("accounts overview", () -> rowTexts(list).contains(activity.getString(R.string.credits)));
    }

    private void expand(int section) {
        row(list, activity.getString(section)).performClick();
        // Expanding changes the adapter, so the test waits until no layout or adapter update is
        // pending before it reads rows.
        BankSession.waitUntil("rows laid out", () -> !list.isLayoutRequested() && !list.hasPendingAdapterUpdates());
    }

    private void assertOpened(Intent expected) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getComponent(), started.getComponent());
        // Extras are compared as strings because Bundle does not override equals.
        assertEquals(expected.getExtras().toString(), started.getExtras().toString());
    }
}
