/*
 * A Robolectric test checks what the app does when the bank reports an ended session. It signs in
 * against the stub bank, expires the sessions and starts the accounts screen. It then waits until
 * the session-error screen has been started, and builds that screen from its intent. The test
 * checks three things: the screen shows the server's stored message, the user is logged out, and
 * the screen's button starts the banner screen and finishes the error screen. isSessionScreen
 * clears other started screens off the queue while the test waits.
 */
package kz.lorrobex.ib_for_business.ui.runtime_error;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.ui.banner.BannerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A call answered with session_expired_or_closed ends the session. */
@RunWith(RobolectricTestRunner.class)
public class SessionExceptionActivityTest {

    @Test
    public void anEndedSessionShowsTheServersMessageAndLeadsToTheStartScreen() throws Exception {
        BankServer server = BankSession.signIn("director");
        server.expireSessions();

        Robolectric.buildActivity(AccountsActivity.class).setup();
        // waitUntil polls this check. Each poll peeks at the head of the application's
        // started-activity queue, and isSessionScreen drops any other screen found there, so the
        // queue is worked through until the session screen is at its head.
        BankSession.waitUntil("session screen", () -> isSessionScreen(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()));
        // The peek only looked; this call takes the session screen's intent off the queue so it
        // can build the activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        SessionExceptionActivity activity = Robolectric.buildActivity(SessionExceptionActivity.class, intent).setup().get();
        assertEquals(server.data().message("session_expired_or_closed"),
                ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
        assertFalse(App.getInstance().isUserLoggedIn());

        activity.findViewById(R.id.btn_open_main_activity).performClick();
        assertEquals(BannerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static boolean isSessionScreen(Intent intent) {
        if (intent == null) return false;
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(SessionExceptionActivity.class.getName())) {
            return true;
        }
        // Dropping a non-matching intent is what lets the next poll see a later one; without it,
        // every peek would return the same intent and the wait would never end.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return false;
    }
}
