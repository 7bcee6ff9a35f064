/*
 * Robolectric tests of the side drawer that the main screens share, signed in as a director. The
 * user's record is taken from the stub server so a test can change it before a screen starts. They
 * check that the user's name is shown, and that the password-change prompt is built from the
 * user's flags and leads to the password update. Each drawer item must start its screen while the
 * current one finishes. Back and sign-out must ask first, and a confirmed sign-out must clear the
 * session both on the server and in the App.
 */
package kz.lorrobex.ib_for_business.ui.menu;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.ui.banner.BannerActivity;
import kz.lorrobex.ib_for_business.ui.conversions.CurrencyConversionsActivity;
import kz.lorrobex.ib_for_business.ui.dashboard.DashboardActivity;
import kz.lorrobex.ib_for_business.ui.document_templates.DocumentTemplatesActivity;
import kz.lorrobex.ib_for_business.ui.graphs.GraphsActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.PaymentOrdersActivity;
import kz.lorrobex.ib_for_business.ui.process.password_update.PasswordUpdateActivity;
import kz.lorrobex.ib_for_business.ui.security.SecurityActivity;
import kz.lorrobex.ib_for_business.ui.settings.SettingsActivity;

import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.openDrawer;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.row;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer every main screen shares: the user's name and the forced password-change prompt,
 * its items, sign-out and an ended session.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private BankServer server;
    /**
     * The director's record in the stub's data; changing it before a screen starts changes what
     * that screen loads.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = BankSession.signIn("director");
        user = server.data().user("director");
    }

    @Test
    public void theDrawerShowsTheUsersName() {
        AccountsActivity activity = start(AccountsActivity.class).get();
        openDrawer(activity);
        TextView name = userName(activity);
        // The name arrives asynchronously, so the test waits for it to equal the record's
        // fullName.
        BankSession.waitUntil("user name", () -> user.get("fullName").getAsString().equals(name.getText().toString()));
        // With no requirePasswordChange flag set, the App holds none and no dialog has appeared.
        assertFalse(App.getInstance().getRequirePasswordChange());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRequiredPasswordChangeIsOfferedAndOpensThePasswordUpdate() {
        // Set before the screen starts, so its first load sees both values; 2 appears in the
        // prompt's message and in the password update's extras.
        user.addProperty("requirePasswordChange", true);
        user.addProperty("entrancesBeforeLockCount", 2);
        AccountsActivity activity = start(AccountsActivity.class).get();

        BankSession.waitUntil("password change prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.require_password_change, 2),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The prompt's positive button starts the password update.
        BankSession.waitUntil("password update", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent update = shadowOf(activity).getNextStartedActivity();
        Intent expected = PasswordUpdateActivity.getIntent(activity, 2, true);
        assertEquals(expected.getComponent(), update.getComponent());
        // Bundle has no value equality, so the extras are compared through their string form.
        assertEquals(expected.getExtras().toString(), update.getExtras().toString());
    }

    @Test
    public void eachItemOpensItsScreenInPlaceOfThisOne() {
        DashboardActivity activity = start(DashboardActivity.class).get();
        openDrawer(activity);
        // The drawer's items are rows of the navigation view's internal recycler.
        RecyclerView items = activity.findViewById(R.id.navigation_view).findViewById(R.id.design_navigation_view);
        Object[][] screens = {
                {R.string.accounts, AccountsActivity.class},
                {R.string.payment_orders, PaymentOrdersActivity.class},
                {R.string.currency_conversion, CurrencyConversionsActivity.class},
                {R.string.menu_item_document_templates, DocumentTemplatesActivity.class},
                {R.string.menu_item_graphs, GraphsActivity.class},
                {R.string.security, SecurityActivity.class},
                {R.string.menu_item_settings, SettingsActivity.class},
        };
        // Every item is clicked on the same activity; getNextStartedActivity takes each recorded
        // start, so each pass sees only its own item's screen.
        for (Object[] screen : screens) {
            row(items, activity.getString((Integer) screen[0])).performClick();
            BankSession.waitUntil("screen opened", () -> shadowOf(activity).peekNextStartedActivity() != null
                    && activity.isFinishing());
            assertEquals(((Class<?>) screen[1]).getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signingOutEndsTheSessionAndReturnsToTheStartScreen() {
        DashboardActivity activity = start(DashboardActivity.class).get();

        // Back on a main screen asks first; cancelling keeps the session.
        activity.onBackPressed();
        // Back on a main screen opens the exit confirmation; its negative button must leave the
        // server's sessions in place.
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_confirmation),
                ((TextView) confirmation.findViewById(android.R.id.message)).getText().toString());
        confirmation.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(server.data().sessions.isEmpty());

        openDrawer(activity);
        RecyclerView items = activity.findViewById(R.id.navigation_view).findViewById(R.id.design_navigation_view);
        row(items, activity.getString(R.string.exit)).performClick();
        // Waits for a dialog other than the earlier back confirmation, which is the sign-out
        // confirmation.
        BankSession.waitUntil("sign-out confirmation", () -> ShadowDialog.getLatestDialog() != confirmation);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // After confirming, the start screen opens and the session ends on both sides: no server
        // session remains, and the App reports no logged-in user and no full name.
        BankSession.waitUntil("start screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BannerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.data().sessions.isEmpty());
        assertFalse(App.getInstance().isUserLoggedIn());
        assertNull(App.getInstance().getFullName());
    }

    /**
     * The name lives in the f_user_name fragment's view, not in the activity's own layout.
     */
    private static TextView userName(MenuActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.f_user_name)
                .getView().findViewById(R.id.tv_name);
    }
}
