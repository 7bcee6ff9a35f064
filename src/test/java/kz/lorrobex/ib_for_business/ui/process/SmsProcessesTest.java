/*
 * Drives the four SMS processes end to end against the BankServer that BankSession provides. Each
 * test reaches a send screen, types a phone (and passwords for first log-on and recovery), and
 * clicks send. It then follows the started intent to a check screen and types the code read back
 * from the server's "sms" table. Finally it asserts the screen that opens next and the changed
 * user record. identify feeds a certificate result into the identification screen and returns the
 * process screen it starts, and next waits for, verifies and builds each following screen. Two
 * tests check that bad input leaves the server untouched.
 */
package kz.lorrobex.ib_for_business.ui.process;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import bankstub.BankData;
import bankstub.BankServer;
import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.ui.banner.BannerActivity;
import kz.lorrobex.ib_for_business.ui.process.cert_activation.check_sms.CertActivationCheckSmsActivity;
import kz.lorrobex.ib_for_business.ui.process.cert_activation.send_sms.CertActivationSendSmsActivity;
import kz.lorrobex.ib_for_business.ui.process.first_log_on.check_sms.FirstLogOnCheckSmsActivity;
import kz.lorrobex.ib_for_business.ui.process.first_log_on.send_sms.FirstLogOnSendSmsActivity;
import kz.lorrobex.ib_for_business.ui.process.password_recovery.check_sms.PasswordRecoveryCheckSmsActivity;
import kz.lorrobex.ib_for_business.ui.process.password_recovery.send_sms.PasswordRecoverySendSmsActivity;
import kz.lorrobex.ib_for_business.ui.process.set_phone.check_sms.SetPhoneCheckSmsActivity;
import kz.lorrobex.ib_for_business.ui.process.set_phone.send_sms.SetPhoneSendSmsActivity;
import kz.lorrobex.ib_for_business.ui.sign_in.identification.IdentificationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SMS processes: first log-on, certificate activation and set phone started by
 * identification's codes, password recovery started by its intent after identification.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsProcessesTest {

    /**
     * Shared by every test and helper; smsCode, identify and the assertions all read the same
     * server data.
     */
    private BankServer server;

    @Before
    public void setUp() {
        // Must run before any helper, since identify and smsCode dereference this field.
        server = BankSession.server();
    }

    @Test
    public void firstLogOnSetsPhoneAndPasswordAndSignsIn() {
        // The login decides the process: "newcomer" must land on the first log-on screen, with the
        // not-authorized message shown in a dialog.
        Activity send = identify("newcomer", FirstLogOnSendSmsActivity.class);
        assertEquals(server.data().message("identificationexception_user_not_authorized"), dialogMessage());
        type(send, R.id.et_phone, "+77019998877");
        type(send, R.id.et_password, "Newcomer2024");
        type(send, R.id.et_password_confirm, "Newcomer2024");
        send.findViewById(R.id.btn_send_activation_code).performClick();

        // The check screen is built from the intent the send screen started, so whatever the send
        // screen put in it reaches the check screen.
        Activity check = next(send, FirstLogOnCheckSmsActivity.class);
        type(check, R.id.et_code, smsCode("newcomer"));
        check.findViewById(R.id.btn_set_password).performClick();

        // Success means the accounts screen opens, the phone and password are stored, the app
        // reports a logged-in user, and the server holds an authenticated session for the login.
        next(check, AccountsActivity.class);
        JsonObject user = server.data().user("newcomer");
        assertEquals("+77019998877", user.get("phone").getAsString());
        assertEquals("Newcomer2024", user.get("password").getAsString());
        assertTrue(App.getInstance().isUserLoggedIn());
        assertTrue(signedIn("newcomer"));
    }

    @Test
    public void certificateActivationActivatesTheCertificate() {
        Activity send = identify("inactive", CertActivationSendSmsActivity.class);
        // The phone typed is the one already on the user record; this flow only needs the SMS
        // confirmation.
        assertEquals(server.data().message("identificationexception_cert_not_activated"), dialogMessage());
        type(send, R.id.et_phone, server.data().user("inactive").get("phone").getAsString());
        send.findViewById(R.id.btn_send_activation_code).performClick();

        Activity check = next(send, CertActivationCheckSmsActivity.class);
        type(check, R.id.et_code, smsCode("inactive"));
        check.findViewById(R.id.btn_send).performClick();

        next(check, BannerActivity.class);
        // Activation is confirmed by both a toast and the certificate's "activated" flag on the
        // server.
        assertEquals(check.getString(R.string.certificate_successfully_activated), ShadowToast.getTextOfLatestToast());
        assertTrue(server.data().user("inactive").getAsJsonObject("certificate").get("activated").getAsBoolean());
    }

    @Test
    public void setPhoneStoresThePhone() {
        Activity send = identify("nophone", SetPhoneSendSmsActivity.class);
        // A user with no phone is routed to set-phone, with the phone-not-set message in the
        // dialog.
        assertEquals(server.data().message("identificationexception_phone_not_set"), dialogMessage());
        type(send, R.id.et_phone, "+77015554433");
        send.findViewById(R.id.btn_send_activation_code).performClick();

        Activity check = next(send, SetPhoneCheckSmsActivity.class);
        type(check, R.id.et_code, smsCode("nophone"));
        check.findViewById(R.id.btn_send).performClick();

        next(check, BannerActivity.class);
        assertEquals("+77015554433", server.data().user("nophone").get("phone").getAsString());
    }

    @Test
    public void theCodeScreenKeepsThePhoneWhenTheScreenTurns() {
        Activity send = identify("nophone", SetPhoneSendSmsActivity.class);
        type(send, R.id.et_phone, "+77015554433");
        send.findViewById(R.id.btn_send_activation_code).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        BankSession.waitUntil("code screen", () -> shadowOf(send).peekNextStartedActivity() != null);

        // recreate() destroys and rebuilds the check screen as a configuration change would. The
        // phone typed on the send screen must still reach the server afterwards, which the stored
        // phone below proves.
        Activity check = Robolectric.buildActivity(SetPhoneCheckSmsActivity.class,
                shadowOf(send).getNextStartedActivity()).setup().recreate().get();
        type(check, R.id.et_code, smsCode("nophone"));
        check.findViewById(R.id.btn_send).performClick();

        next(check, BannerActivity.class);
        assertEquals("+77015554433", server.data().user("nophone").get("phone").getAsString());
    }

    @Test
    public void passwordRecoverySetsTheNewPasswordAndSignsIn() throws Exception {
        // Password recovery is not reached through a certificate here: the session is identified
        // directly, then the send screen is opened from its own intent.
        BankSession.identify(server, "director");
        Activity send = Robolectric.buildActivity(PasswordRecoverySendSmsActivity.class,
                PasswordRecoverySendSmsActivity.getIntent(App.getInstance())).setup().get();
        type(send, R.id.et_phone, server.data().user("director").get("phone").getAsString());
        type(send, R.id.et_password, "Director2025");
        type(send, R.id.et_password_confirm, "Director2025");
        send.findViewById(R.id.btn_send_activation_code).performClick();

        Activity check = next(send, PasswordRecoveryCheckSmsActivity.class);
        type(check, R.id.et_code, smsCode("director"));
        check.findViewById(R.id.btn_set_password).performClick();

        next(check, AccountsActivity.class);
        // Recovery ends on the accounts screen with a success toast, the new password stored, and
        // an authenticated session.
        assertEquals(check.getString(R.string.password_successfully_established), ShadowToast.getTextOfLatestToast());
        assertEquals("Director2025", server.data().user("director").get("password").getAsString());
        assertTrue(signedIn("director"));
    }

    @Test
    public void emptyPhoneAndUnmatchedPasswordsSendNothing() {
        // Built with no intent and no identification, because validation must reject the input
        // before anything reaches the server.
        Activity send = Robolectric.buildActivity(PasswordRecoverySendSmsActivity.class).setup().get();
        // The phone is left empty and the confirmation differs from the password by one digit.
        type(send, R.id.et_password, "Director2025");
        type(send, R.id.et_password_confirm, "Director2026");
        send.findViewById(R.id.btn_send_activation_code).performClick();

        // Each field carries its own verdict: the empty phone gets field_error, the password has
        // no error, and only the confirmation reports the mismatch.
        assertEquals(send.getString(R.string.field_error), error(send, R.id.til_phone));
        assertNull(error(send, R.id.til_password));
        assertEquals(send.getString(R.string.passwords_must_match), error(send, R.id.til_password_confirm));
        assertNull(shadowOf(send).getNextStartedActivity());
        // An empty "sms" table proves no code was sent, not merely that no screen opened.
        assertTrue(server.data().table("sms").isEmpty());
    }

    @Test
    public void emptyOrWrongCodeChangesNothing() {
        Activity send = identify("nophone", SetPhoneSendSmsActivity.class);
        type(send, R.id.et_phone, "+77015554433");
        send.findViewById(R.id.btn_send_activation_code).performClick();
        Activity check = next(send, SetPhoneCheckSmsActivity.class);

        // With the code field empty, the error is set at once, without a wait.
        check.findViewById(R.id.btn_send).performClick();
        assertEquals(check.getString(R.string.field_error), error(check, R.id.til_code));

        String code = smsCode("nophone");
        // Chooses a code that surely differs from the real one: "111111" if the sent code is
        // "000000", otherwise "000000".
        type(check, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        check.findViewById(R.id.btn_send).performClick();
        // Unlike the empty-code case, this error only appears after the server answers, so the
        // test waits for it.
        BankSession.waitUntil("code error", () -> error(check, R.id.til_code) != null);
        assertEquals(server.data().message("sms_code_wrong"), error(check, R.id.til_code));
        assertEquals(server.data().message("sms_code_wrong"), dialogMessage());
        assertNull(shadowOf(check).getNextStartedActivity());
        // The phone is still JSON null and smsCode still returns the same code, so the failed
        // attempt changed neither.
        assertTrue(server.data().user("nophone").get("phone").isJsonNull());
        assertEquals(code, smsCode("nophone"));
    }

    /**
     * On the identification screen, the user's certificate file and its password as the password
     * dialog returns them; returns the process screen that identification starts.
     */
    private Activity identify(String login, Class<? extends Activity> process) {
        // The certificate file is placed on the device for the login, and its password is taken
        // from the server data.
        File certificate = BankSession.certificateOnDevice(server, login);
        IdentificationActivity identification = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        // The result is handed straight to the fragment in fragment_container with request code
        // 1022 and RESULT_OK. The extras "certificatePath" and "password" carry the file path and
        // its password.
        Fragment fragment = identification.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Intent result = new Intent()
                .putExtra("certificatePath", certificate.getPath())
                .putExtra("password", BankSession.certificatePassword(server, login));
        fragment.onActivityResult(1022, Activity.RESULT_OK, result);
        return next(identification, process);
    }

    /**
     * Waits for the activity to start the next screen, checks which it is and opens it.
     */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // Waits by peeking, then consumes the intent and fails if it targets a different class
        // than expected. The screen is then built from that intent, so its extras carry over.
        BankSession.waitUntil(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * setText runs any text watchers on the field, just as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the layout has no error, so assertNull can check a valid field.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static String dialogMessage() {
        // Fails unless the latest dialog is still showing; its text is read from the standard
        // android.R.id.message view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The code of the SMS the stand-in sent the user last.
     */
    private String smsCode(String login) {
        JsonObject sms = server.data().find("sms", "login", login);
        // Fails with the login named if the "sms" table has no record for it.
        assertFalse("SMS sent to " + login, sms == null);
        return sms.get("code").getAsString();
    }

    private boolean signedIn(String login) {
        // A session for the login that is not authenticated does not count; at least one
        // authenticated session is needed.
        for (BankData.Session session : server.data().sessions.values()) {
            if (session.login.equals(login) && session.authenticated) return true;
        }
        return false;
    }
}
