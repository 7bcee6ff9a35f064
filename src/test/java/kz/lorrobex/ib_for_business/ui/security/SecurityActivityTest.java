/*
 * Robolectric tests drive the security screen's children against the stub bank, signed in as
 * "director". setUp starts the security screen, and open() taps one of its entries and builds the
 * child screen from the intent it started. Filter screens are built the same way, and their result
 * intent is fed back with receiveResult, as if the filter had returned. The tests check what the
 * lists show against the stub server's stored data and message texts. Changes such as allowed
 * rights, password resets and deletions are checked by polling the server's JSON records with
 * BankSession.waitUntil.
 */
package kz.lorrobex.ib_for_business.ui.security;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;
import kz.lorrobex.ib_for_business.ui.filters.manage_personal_users.ManagePersonalUsersFilterActivity;
import kz.lorrobex.ib_for_business.ui.filters.security_events.SecurityEventsFilterActivity;
import kz.lorrobex.ib_for_business.ui.manage_personal_users.ManagePersonalUsersActivity;
import kz.lorrobex.ib_for_business.ui.manage_personal_users.detail.PersonalUserActivity;
import kz.lorrobex.ib_for_business.ui.security.security_events.SecurityEventsActivity;

import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.row;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.rowTexts;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the security screen, the security log with its filter, and the employees with their
 * filter, reset password, delete, and the rights of one.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    /**
     * The stub server of this test's sign-in; the assertions read its messages and tables.
     */
    private BankServer server;
    /**
     * The started security screen that open() taps entries on.
     */
    private SecurityActivity security;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own sign-in and a freshly started security screen.
        server = BankSession.signIn("director");
        security = start(SecurityActivity.class).get();
    }

    @Test
    public void theSecurityLogShowsTheSignInAndItsFilterNarrowsIt() {
        SecurityEventsActivity events = open(R.id.tv_security_events, SecurityEventsActivity.class);
        RecyclerView list = list(events);
        // The event, result and state names come from the stored message texts, a row at a time.
        List<String> expected = Arrays.asList(server.data().message("slog_event_IDENTIFICATION"),
                server.data().message("slog_event_AUTHENTICATION"), server.data().message("security_log_event_SUCCESS"),
                server.data().message("session_state_OPENED"), "127.0.0.1");
        // Passes only with exactly two rows whose texts, taken across both rows, include all five
        // expected strings, the address among them.
        BankSession.waitUntil("security log", () -> list.getAdapter().getItemCount() == 2
                && rowTexts(list).containsAll(expected));

        shadowOf(events).clickMenuItem(R.id.item_open_filter);
        // The filter screen's intent is taken off the queue and kept, because receiveResult needs
        // the same intent as its request.
        Intent filterIntent = shadowOf(events).getNextStartedActivity();
        SecurityEventsFilterActivity filter = Robolectric.buildActivity(SecurityEventsFilterActivity.class, filterIntent).setup().get();
        choose(filter.findViewById(R.id.v_security_log_event).findViewById(R.id.spinner), "AUTHENTICATION");
        shadowOf(filter).clickMenuItem(R.id.item_apply);
        assertTrue(filter.isFinishing());
        // Hands the filter's result back to the log screen as though the filter screen had
        // returned, so the log loads again with the chosen event.
        shadowOf(events).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        // With the AUTHENTICATION filter applied, only the one matching event is left, and the
        // identification event must be gone.
        BankSession.waitUntil("filtered log", () -> list.getAdapter().getItemCount() == 1
                && rowTexts(list).contains(server.data().message("slog_event_AUTHENTICATION")));
        assertFalse(rowTexts(list).contains(server.data().message("slog_event_IDENTIFICATION")));
    }

    @Test
    public void anEmployeesRightsAreSwitchedOnAndOff() {
        ManagePersonalUsersActivity users = open(R.id.tv_manage_personal_users, ManagePersonalUsersActivity.class);
        RecyclerView list = list(users);
        // The stub data holds four employees, so the wait also shows the whole list has loaded.
        BankSession.waitUntil("employees", () -> list.getAdapter().getItemCount() == 4);
        // Tapping the employee's row starts the detail screen, which is then built from that
        // intent.
        row(list, "Сейтова Айгуль Маратовна").performClick();
        PersonalUserActivity detail = Robolectric.buildActivity(PersonalUserActivity.class,
                shadowOf(users).getNextStartedActivity()).setup().get();
        RecyclerView rights = list(detail);
        // More than one row means the rights have loaded beyond the employee's own row.
        BankSession.waitUntil("rights", () -> rights.getAdapter().getItemCount() > 1);
        // The employee's stored record; the waits below read it again on each poll to see what the
        // server stored.
        JsonObject employee = server.data().find("organizationUsers", "userId", "ou-102");

        // The rows: the employee, the accounts' title, the organization's accounts, the types' title,
        // the types (OWN second).
        CheckBox usd = right(rights, 3, "KZ43125USD5004100101 USD");
        assertFalse(usd.isChecked());
        usd.performClick();
        // Allowing the USD account brings the record's allowedAccounts to two entries.
        BankSession.waitUntil("account allowed", () -> employee.getAsJsonArray("allowedAccounts").size() == 2);
        // The check box is looked up again inside the wait, because after the reload the row may
        // be bound to a new view.
        BankSession.waitUntil("rights reloaded", () -> right(rights, 3, "KZ43125USD5004100101 USD").isChecked());

        CheckBox own = right(rights, 7, server.data().message("directive_type_OWN"));
        assertTrue(own.isChecked());
        own.performClick();
        // Unticking OWN must store false under dtypesDetails.OWN on the server.
        BankSession.waitUntil("type not allowed", () -> !employee.getAsJsonObject("dtypesDetails").get("OWN").getAsBoolean());
        BankSession.waitUntil("rights reloaded", () -> !right(rights, 7, server.data().message("directive_type_OWN")).isChecked());
    }

    @Test
    public void employeesAreFilteredHaveTheirPasswordResetAndAreDeleted() {
        ManagePersonalUsersActivity users = open(R.id.tv_manage_personal_users, ManagePersonalUsersActivity.class);
        RecyclerView list = list(users);
        // All four employees are shown before the filter is applied.
        BankSession.waitUntil("employees", () -> list.getAdapter().getItemCount() == 4);

        shadowOf(users).clickMenuItem(R.id.item_open_filter);
        Intent filterIntent = shadowOf(users).getNextStartedActivity();
        ManagePersonalUsersFilterActivity filter = Robolectric.buildActivity(ManagePersonalUsersFilterActivity.class, filterIntent).setup().get();
        // Only one stored employee has the NO_SIGN role, so the filtered list shrinks to that one
        // row.
        choose(filter.findViewById(R.id.v_application_role).findViewById(R.id.spinner), "NO_SIGN");
        shadowOf(filter).clickMenuItem(R.id.item_apply);
        shadowOf(users).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        BankSession.waitUntil("filtered employees", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(rowTexts(list).contains("Бекова Сауле Ерболовна"));

        // Picks "reset password" from the row's actions menu.
        action(list, "Бекова Сауле Ерболовна", R.id.reset_password);
        JsonObject employee = server.data().find("organizationUsers", "userIin", "920310450789");
        // The server marks the record with a passwordReset property once it has handled the reset.
        BankSession.waitUntil("password reset", () -> employee.has("passwordReset"));
        // The list loads again after the reset, its progress dialog shown until the reply.
        BankSession.waitUntil("list reloaded", () -> !ShadowDialog.getLatestDialog().isShowing()
                && rowTexts(list).contains("Бекова Сауле Ерболовна"));

        action(list, "Бекова Сауле Ерболовна", R.id.delete);
        // The filter is still in force and matched only this employee, so deleting them leaves the
        // list empty.
        BankSession.waitUntil("employee deleted", () -> list.getAdapter().getItemCount() == 0);
        // The record itself is gone from the server's organizationUsers table.
        assertEquals(null, server.data().find("organizationUsers", "userIin", "920310450789"));
    }

    /**
     * Taps an entry of the security screen, checks that the started screen is of the expected
     * class, and returns that screen built and set up from the intent.
     */
    private <T extends Activity> T open(int entry, Class<T> type) {
        security.findViewById(entry).performClick();
        Intent intent = shadowOf(security).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The screens host their list inside a fragment container, so the lookup goes through that
     * view first.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
    }

    /**
     * The check box of the right the list shows at the position, once it shows the name there.
     */
    private static CheckBox right(RecyclerView list, int position, String name) {
        // Scrolling first gives the position a view holder; findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        list.scrollToPosition(position);
        BankSession.waitUntil("right " + name, () -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // The row counts only once layout is no longer pending and the row shows the expected
            // name, so a box bound to an older row is never returned.
            return holder != null && !list.isLayoutRequested()
                    && name.equals(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        });
        // The holder is looked up again here, because the one found inside the wait is local to
        // that check.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb);
    }

    /**
     * Picks the spinner's option with the value, as the user does from its drop-down.
     */
    private static void choose(Spinner spinner, String value) {
        // Searches by each option's stored value, not its shown title, and selects the first
        // match.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (value.equals(((NameValue) spinner.getAdapter().getItem(i)).getValue())) {
                spinner.setSelection(i);
                return;
            }
        }
        // No option carries the value, so the test fails with that value in its message.
        throw new AssertionError("no option " + value);
    }

    /**
     * Opens the row's actions and picks one.
     */
    private static void action(RecyclerView list, String name, int item) {
        // Tapping the row's "more" icon opens its popup, which the shadow then hands back as the
        // latest one.
        row(list, name).findViewById(R.id.iv_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The action must be visible in the menu for this row; a hidden item fails the test here.
        assertTrue(popup.getMenu().findItem(item).isVisible());
        // Calls the popup's listener with the item directly, which is what a tap on that item
        // does.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }
}
