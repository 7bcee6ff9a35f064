/*
 * Signs in as "director", opens the security screen, and clicks change password. It then builds
 * PasswordUpdateActivity from the intent the security screen started. setUp waits until the
 * minimum-length line reads 8, which shows the requirements have loaded from the bank. The tests
 * fill the three fields through type and check the update button, the requirement colours, the
 * stored password, the next sign-in, and the bank's error for a wrong current password.
 */
package kz.lorrobex.ib_for_business.ui.process.password_update;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.ui.security.SecurityActivity;
import kz.lorrobex.ib_for_business.ui.sign_in.authorization.AuthorizationActivity;

import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The password change from the security screen: the live requirements, the current password
 * checked by the bank, and the new one needed at the next sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordUpdateActivityTest {

    /**
     * Meets every requirement checked below: enough length, a digit, and '#' from the
     * required-character set.
     */
    private static final String NEW_PASSWORD = "Alatau#2025";

    private BankServer server;
    /**
     * Asserts after an update read this record again, expecting it to hold the password the bank
     * stored.
     */
    private JsonObject user;
    private PasswordUpdateActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BankSession.signIn("director");
        user = server.data().user("director");
        SecurityActivity security = start(SecurityActivity.class).get();
        security.findViewById(R.id.tv_change_password).performClick();
        activity = Robolectric.buildActivity(PasswordUpdateActivity.class,
                shadowOf(security).getNextStartedActivity()).setup().get();
        // The wait condition is the minimum-length text with "8" filled in; until it matches, the
        // requirements have not arrived.
        BankSession.waitUntil("requirements", () -> text(R.id.tv_password_min_length)
                .equals(activity.getString(R.string.password_min_length, "8")));
    }

    @Test
    public void theNewPasswordIsStoredAndTheNextSignInNeedsIt() throws Exception {
        // The message area stays hidden when the screen first opens.
        assertFalse(activity.findViewById(R.id.tv_message).isShown());
        assertEquals(activity.getString(R.string.password_require_characters, "!@#$%&*"), text(R.id.tv_password_require_characters));
        // Kept so the second sign-in below can prove the old password no longer works.
        String oldPassword = BankSession.password(server, "director");
        type(oldPassword, NEW_PASSWORD, NEW_PASSWORD);
        assertTrue(activity.findViewById(R.id.btn_update).isEnabled());
        activity.findViewById(R.id.btn_update).performClick();

        // The update is asynchronous, so the test waits for the next screen, then expects the
        // accounts screen and a success toast.
        BankSession.waitUntil("accounts", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AccountsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.password_successfully_established), ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PASSWORD, user.get("password").getAsString());

        // The next sign-in takes the new password, not the old one.
        BankSession.identify(server, "director");
        // After identifying again, the old password must produce an error dialog, and only the new
        // one opens the accounts screen.
        AuthorizationActivity authorization = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        ((TextView) authorization.findViewById(R.id.et_password)).setText(oldPassword);
        authorization.findViewById(R.id.btn_authorize).performClick();
        BankSession.waitUntil("wrong password", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((TextView) authorization.findViewById(R.id.et_password)).setText(NEW_PASSWORD);
        authorization.findViewById(R.id.btn_authorize).performClick();
        BankSession.waitUntil("home screen", () -> shadowOf(authorization).peekNextStartedActivity() != null);
        assertEquals(AccountsActivity.class.getName(), shadowOf(authorization).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theButtonWaitsForEveryRequirement() {
        // The requirement lines show red while a rule is unmet and green once it is met; these are
        // the expected colours.
        int green = ContextCompat.getColor(activity, R.color.green);
        int red = ContextCompat.getColor(activity, R.color.red);

        // "Alatau#xyz" has '#' but no digit, so only the numbers rule is red, and the matching
        // confirmation keeps not_same green.
        type("current", "Alatau#xyz", "Alatau#xyz");
        assertFalse(activity.findViewById(R.id.btn_update).isEnabled());
        assertEquals(red, color(R.id.tv_password_require_numbers));
        assertEquals(green, color(R.id.tv_password_require_characters));
        assertEquals(green, color(R.id.tv_password_not_same));

        // A confirmation one character longer turns not_same red, even though the new password
        // itself now passes.
        type("current", NEW_PASSWORD, NEW_PASSWORD + "1");
        assertFalse(activity.findViewById(R.id.btn_update).isEnabled());
        assertEquals(green, color(R.id.tv_password_require_numbers));
        assertEquals(red, color(R.id.tv_password_not_same));

        // An empty current password alone keeps the button disabled, even when every new-password
        // rule is met.
        type("", NEW_PASSWORD, NEW_PASSWORD);
        assertFalse(activity.findViewById(R.id.btn_update).isEnabled());

        type("current", NEW_PASSWORD, NEW_PASSWORD);
        assertTrue(activity.findViewById(R.id.btn_update).isEnabled());
    }

    @Test
    public void aWrongCurrentPasswordIsShownOnItsField() {
        // The rules are all met, so the click goes to the bank, which rejects the current
        // password.
        type("Wrong2024", NEW_PASSWORD, NEW_PASSWORD);
        activity.findViewById(R.id.btn_update).performClick();

        BankSession.waitUntil("error dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The bank answers with a general form-errors dialog, and its per-field message is shown
        // on the current-password layout.
        assertEquals(server.data().message("formerrorsexception_form_errors"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(server.data().message("password_wrong_current"),
                String.valueOf(((TextInputLayout) activity.findViewById(R.id.til_old_password)).getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No screen opened and the stored password was not replaced.
        assertFalse(NEW_PASSWORD.equals(user.get("password").getAsString()));
    }

    /**
     * Sets all three fields each time, so each call fully replaces the earlier input.
     */
    private void type(String oldPassword, String password, String confirmation) {
        ((TextView) activity.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        ((TextView) activity.findViewById(R.id.et_password_confirm)).setText(confirmation);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the colour actually applied to the text, which is compared with the resolved green and
     * red resources.
     */
    private int color(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }
}
