/*
 * Signs in as director, opens the accounts screen and its drawer, and drives the drawer's
 * current-account widget. It waits for the first account's IBAN and balance, then picks another
 * account through the chooser dialog and checks that the widget shows it. Finally it taps the
 * statement icon and compares the started intent with AccountActivity.getIntent for the chosen
 * account. The steps must run in this order, because each one reads the widget state that the
 * previous step left.
 */
package kz.lorrobex.ib_for_business.ui.menu.accounts;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.account_detail.AccountActivity;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.openDrawer;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.row;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.rowTexts;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The current-account widget in the drawer. */
@RunWith(RobolectricTestRunner.class)
public class AccountsOnlyFragmentTest {

    @Test
    public void theWidgetShowsTheChosenAccountAndOpensItsStatement() throws Exception {
        BankSession.signIn("director");
        AccountsActivity activity = start(AccountsActivity.class).get();
        openDrawer(activity);
        // The widget is the fragment at f_accounts. iban and available are looked up once and read
        // again after every step, so they must stay the widget's views for the whole test.
        View widget = activity.getSupportFragmentManager().findFragmentById(R.id.f_accounts).getView();
        final TextView iban = widget.findViewById(R.id.tv_iban);
        TextView available = widget.findViewById(R.id.tv_available);
        // The IBAN comes from a background load, so the test waits for it. The balance is checked
        // only after that wait, formatted by BigDecimalUtils.format with the currency code
        // appended.
        BankSession.waitUntil("first account", () -> "KZ86125KZT5004100100".equals(iban.getText().toString()));
        assertEquals(BigDecimalUtils.format(new BigDecimal("15000000")) + " KZT", available.getText().toString());

        widget.findViewById(R.id.vg_account_info).performClick();
        // getLatestDialog can be null until the click's dialog has been created, hence the null
        // check before isShowing.
        BankSession.waitUntil("account chooser", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertTrue(rowTexts(accounts).contains(activity.getString(R.string.choose_account)));
        row(accounts, "KZ43125USD5004100101").performClick();
        // The widget texts are asserted only once the chooser has closed.
        BankSession.waitUntil("chooser closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("KZ43125USD5004100101", iban.getText().toString());
        assertEquals(BigDecimalUtils.format(new BigDecimal("48500")) + " USD", available.getText().toString());

        widget.findViewById(R.id.iv_open_statement).performClick();
        // Intent and Bundle do not override equals, so the test compares the component and the
        // extras' toString forms separately.
        Intent statement = shadowOf(activity).getNextStartedActivity();
        Intent expected = AccountActivity.getIntent(activity, "KZ43125USD5004100101", 1);
        assertEquals(expected.getComponent(), statement.getComponent());
        assertEquals(expected.getExtras().toString(), statement.getExtras().toString());
    }
}
