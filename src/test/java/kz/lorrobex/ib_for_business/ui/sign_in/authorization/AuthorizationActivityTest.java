package kz.lorrobex.ib_for_business.ui.sign_in.authorization;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankstub.BankData;
import bankstub.BankServer;
import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Authorization with the password, and the message texts stored in Room. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest {

    private BankServer server;
    private AuthorizationActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BankSession.server();
        // Runs before the activity is built, so the activity starts with a user already
        // identified. The full-name check and the unauthenticated session read in the
        // empty-password test depend on this.
        BankSession.identify(server, "director");
        activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
    }

    @Test
    public void rightPasswordOpensTheHomeScreenWithTheMessagesStored() {
        String fullName = server.data().user("director").get("fullName").getAsString();
        assertEquals(activity.getString(R.string.private_office_fill, fullName),
                ((TextView) activity.findViewById(R.id.tv_full_name)).getText().toString());

        signIn(BankSession.password(server, "director"));

        // Peeking leaves the intent queued so the next line can consume and inspect it.
        BankSession.waitUntil("home screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(App.getInstance().isUserLoggedIn());
        // Takes the first session. The test assumes the session opened during identification is
        // the only one, and that sign-in authenticated it.
        BankData.Session session = server.data().sessions.values().iterator().next();
        assertTrue(session.authenticated);
        assertTrue(server.data().user("director").get("pushEnabled").getAsBoolean());
        // A one-element array lets the anonymous listener hand its result back, since a captured
        // local must be effectively final.
        final String[] text = new String[1];
        MessageUtils.getMessage("session_expired_or_closed", new MessageUtilsListener() {
            @Override
            public void onMessage(String message) {
                text[0] = message;
            }
        });
        // The message is delivered through a callback, so the test polls until it arrives instead
        // of reading text[0] at once.
        BankSession.waitUntil("stored message", () -> text[0] != null);
        assertEquals(server.data().message("session_expired_or_closed"), text[0]);
    }

    @Test
    public void emptyPasswordShowsItsMessageAndSendsNothing() {
        signIn("");

        // String.valueOf turns a missing error into "null", which makes the comparison fail
        // instead of throwing.
        assertEquals(activity.getString(R.string.empty_password),
                String.valueOf(((TextInputLayout) activity.findViewById(R.id.til_password)).getError()).trim());
        assertFalse(server.data().sessions.values().iterator().next().authenticated);
        // Checked straight away with no wait, because an empty field is refused before anything is
        // sent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersFormErrors() {
        signIn("wrong-password");

        BankSession.waitUntil("error dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(server.data().message("authentication_wrong_password"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(App.getInstance().isUserLoggedIn());
        // The button is usable again after a rejected password, so the user can retry.
        assertTrue(activity.findViewById(R.id.btn_authorize).isEnabled());
    }

    private void signIn(String password) {
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_authorize).performClick();
    }
}
