/*
 * Tests switching the current organization from the drawer against the bank server that
 * BankSession.signIn returns. setUp reads both organizations' full names from the server data,
 * starts the accounts screen, opens the drawer and waits until the drawer names org-1. Every test
 * therefore starts from the same known organization. The tests open the chooser through
 * openChooser and confirm a switch in three places: the session's organizationId on the server, a
 * restart intent for AccountsActivity, and the drawer and widget texts. The refusal case edits the
 * director's allowed organizations in the server data to make the bank reject the switch.
 */
package kz.lorrobex.ib_for_business.ui.menu.organizations;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;

import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.openDrawer;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.row;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.rowTexts;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Switching the current organization from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationsFragmentTest {

    private BankServer server;
    private ActivityController<AccountsActivity> controller;
    private AccountsActivity activity;
    private TextView organizationName;
    /**
     * The names come from the org-1 and org-2 records instead of being written here, so the
     * assertions follow whatever fullName the data holds.
     */
    private String firstName;
    private String secondName;

    @Before
    public void setUp() throws Exception {
        // The returned server's data is read for expected values, and the tests also change it
        // directly.
        server = BankSession.signIn("director");
        firstName = server.data().organization("org-1").get("fullName").getAsString();
        secondName = server.data().organization("org-2").get("fullName").getAsString();
        controller = start(AccountsActivity.class);
        activity = controller.get();
        openDrawer(activity);
        organizationName = activity.getSupportFragmentManager().findFragmentById(R.id.f_organizations)
                .getView().findViewById(R.id.tv_name);
        BankSession.waitUntil("current organization", () -> firstName.equals(organizationName.getText().toString()));
    }

    @Test
    public void choosingTheSecondOrganizationShowsItsAccounts() {
        RecyclerView accounts = activity.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        // Clicking the row titled with the accounts string is expected to fill the same
        // RecyclerView with account rows, which the next assertion checks through a known org-1
        // IBAN.
        BankSession.waitUntil("accounts", () -> rowTexts(accounts).contains(activity.getString(R.string.accounts)));
        row(accounts, activity.getString(R.string.accounts)).performClick();
        assertTrue(rowTexts(accounts).contains("KZ86125KZT5004100100"));

        RecyclerView choices = openChooser();
        // Row 0 is the chooser's heading, not an organization. The radio buttons below show org-1
        // as the current choice.
        assertEquals(activity.getString(R.string.choose_company), rowTexts(choices).get(0));
        assertTrue(((RadioButton) row(choices, firstName).findViewById(R.id.rb)).isChecked());
        assertFalse(((RadioButton) row(choices, secondName).findViewById(R.id.rb)).isChecked());
        row(choices, secondName).performClick();

        // The screen starts itself again for the new organization.
        BankSession.waitUntil("screen restarted", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountsActivity.class.getName(), restart.getComponent().getClassName());
        // The first session's organizationId shows that the switch reached the bank before the
        // screen restarted.
        assertEquals("org-2", server.data().sessions.values().iterator().next().organizationId);
        // The restart is delivered to the existing activity through newIntent. This keeps the
        // accounts list and the organizationName view that were captured earlier, and the
        // following waits read them.
        controller.newIntent(restart);

        BankSession.waitUntil("second organization's accounts", () -> rowTexts(accounts).contains("KZ59125KZT5004200200"));
        // The first organization's account must be gone, not just the new account added.
        assertFalse(rowTexts(accounts).contains("KZ86125KZT5004100100"));
        BankSession.waitUntil("drawer updated", () -> secondName.equals(organizationName.getText().toString()));
        TextView iban = activity.getSupportFragmentManager().findFragmentById(R.id.f_accounts)
                .getView().findViewById(R.id.tv_iban);
        BankSession.waitUntil("account widget updated", () -> "KZ59125KZT5004200200".equals(iban.getText().toString()));
    }

    @Test
    public void aRefusedSwitchIsShownAndCanBeTriedAgain() {
        // Removing org-2 from the director's allowed organizations makes the bank refuse the
        // switch. The same JsonArray is added back to later, so the change is undone in place.
        JsonArray allowed = server.data().user("director").getAsJsonArray("organizations");
        allowed.remove(new JsonPrimitive("org-2"));

        row(openChooser(), secondName).performClick();
        // The refusal shows as an AlertDialog carrying the bank's organization_not_available text.
        // The session and the drawer both still hold org-1.
        BankSession.waitUntil("error dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(server.data().message("organization_not_available"),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertEquals("org-1", server.data().sessions.values().iterator().next().organizationId);
        assertEquals(firstName, organizationName.getText().toString());
        // Dismissing the error means the chooser opened next becomes the latest showing dialog
        // that openChooser waits for.
        error.dismiss();

        allowed.add("org-2");
        row(openChooser(), secondName).performClick();
        // This time the restart intent is not delivered to the controller. The drawer is still
        // expected to show the second organization's name.
        BankSession.waitUntil("screen restarted", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("org-2", server.data().sessions.values().iterator().next().organizationId);
        BankSession.waitUntil("drawer updated", () -> secondName.equals(organizationName.getText().toString()));
    }

    private RecyclerView openChooser() {
        organizationName.performClick();
        // Besides being the latest dialog and showing, the chooser must contain recycler_view.
        // That condition tells it apart from other dialogs, such as the error alert.
        BankSession.waitUntil("organization chooser", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
    }
}
