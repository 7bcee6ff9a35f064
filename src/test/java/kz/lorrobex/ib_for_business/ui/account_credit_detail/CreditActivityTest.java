/*
 * Follows a loan from the accounts overview into its detail screen. The test signs in as the
 * director, expands the overview's credits row, taps loan КД-2023-0042 and starts CreditActivity
 * from the intent the overview launched. It then checks the balance header and the terms list.
 * Each tap waits until the server's data is on screen.
 */
package kz.lorrobex.ib_for_business.ui.account_credit_detail;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;

import static kz.lorrobex.ib_for_business.BankSession.waitUntil;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.row;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.rowTexts;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A loan, opened from the accounts overview. */
@RunWith(RobolectricTestRunner.class)
// A phone's height: the loan's header is tall, and the terms list below it keeps room for the
// list's bottom padding.
@Config(qualifiers = "h640dp")
public class CreditActivityTest {

    @Test
    public void aLoanShowsItsDebtRecommendedPaymentsAndTerms() throws Exception {
        BankSession.signIn("director");
        AccountsActivity overview = start(AccountsActivity.class).get();
        RecyclerView accounts = overview.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        // The credits row appears only after the overview has loaded, so the test waits for it
        // before tapping.
        waitUntil("accounts overview", () -> rowTexts(accounts).contains(overview.getString(R.string.credits)));
        row(accounts, overview.getString(R.string.credits)).performClick();
        // Expanding the credits group adds its loans as rows; the wait ends once the loan's number
        // shows.
        waitUntil("credits expanded", () -> rowTexts(accounts).contains("КД-2023-0042"));
        row(accounts, "КД-2023-0042").performClick();
        // The overview only records the started intent, so CreditActivity is built from it by
        // hand.
        CreditActivity activity = Robolectric.buildActivity(CreditActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();

        RecyclerView terms = activity.findViewById(R.id.fragment_info).findViewById(R.id.recycler_view);
        // The value 16.5 appearing among the terms rows marks that the loan's data has arrived.
        waitUntil("loan", () -> rowTexts(terms).contains("16.5"));
        assertEquals("КД-2023-0042", activity.getTitle().toString());
        // getRootView climbs to the top of the window, so these texts cover the whole screen, not
        // only the balance fragment.
        List<String> balance = texts(activity.findViewById(R.id.fragment_balance).getRootView());
        assertTrue(balance.toString(), balance.contains("18 000 000.00 KZT"));
        // The recommended repayment label is shown with the KZT currency suffix after it.
        assertTrue(balance.contains(activity.getString(R.string.repayment_rec_sum) + " KZT"));
        assertTrue(balance.contains("833333.33"));
        assertTrue(balance.contains("1080000.00"));
        List<String> shown = rowTexts(terms);
        assertTrue(shown.toString(), shown.contains("КД-2023-0042"));
        assertTrue(shown.contains("30 000 000.00"));
        assertTrue(shown.contains("36"));
        assertTrue(shown.contains("01.03.2023"));
        assertTrue(shown.contains("01.03.2026"));
    }
}
