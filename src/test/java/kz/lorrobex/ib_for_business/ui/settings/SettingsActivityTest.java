/*
 * Robolectric tests of the settings screen run against the stub bank, signed in as "director".
 * setUp starts the screen through a controller, which is kept so a test can recreate the screen as
 * after rotation. It also finds the Telegram bot view and waits until its switch is enabled. The
 * bot tests tap the switch to open the connect dialog, which shows the confirmation code stored in
 * the server's botCodes table. The code is then either confirmed, by fetching the dialog's link
 * with OkHttp, or left to expire. The results are read from the user record's tgId and from the
 * latest dialog via ShadowDialog.
 */
package kz.lorrobex.ib_for_business.ui.settings;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.process.password_update.PasswordUpdateActivity;
import kz.lorrobex.ib_for_business.ui.settings.bot.views.BotView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings: the version, the password change entry, and connecting and disconnecting a
 * messenger bot.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private BankServer server;
    /**
     * The director's stored record; its tgId is read to tell whether a bot is bound.
     */
    private JsonObject user;
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;
    private BotView telegram;

    @Before
    public void setUp() throws Exception {
        server = BankSession.signIn("director");
        user = server.data().user("director");
        controller = start(SettingsActivity.class);
        settings = controller.get();
        // The Telegram bot's row, whose switch each bot test drives.
        telegram = settings.findViewById(R.id.v_telegram);
        // Tests start only once the switch is enabled, which the wait's label ties to the bots
        // having been read.
        BankSession.waitUntil("bots read", () -> telegram.findViewById(R.id.switch_compat).isEnabled());
    }

    @Test
    public void showsTheVersionAndOpensThePasswordChange() {
        assertEquals("v1.0.1", ((TextView) settings.findViewById(R.id.tv_app_version)).getText().toString());
        settings.findViewById(R.id.tv_change_password).performClick();
        Intent update = shadowOf(settings).getNextStartedActivity();
        assertEquals(PasswordUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The default given is true, so this fails unless the screen passes false explicitly.
        assertFalse(update.getBooleanExtra("showWarningMessage", true));
    }

    @Test
    public void aBotIsConnectedWithTheCodeSentToItAndDisconnected() throws Exception {
        assertFalse(isOn(telegram));
        // The tap goes to the switch's container, which the screen handles, not to the switch
        // itself.
        telegram.findViewById(R.id.vg_switch_compat).performClick();
        Dialog dialog = connectDialog();
        // The first row of botCodes is the code just created for this connection, and the dialog
        // must show it.
        JsonObject pending = server.data().table("botCodes").get(0);
        assertEquals(pending.get("confirmationCode").getAsString(),
                ((TextView) dialog.findViewById(R.id.tv_confirmation_code)).getText().toString());
        // Passes once the timer reads between 01:59 and 01:50, which shows the countdown is
        // running.
        BankSession.waitUntil("countdown", () -> ((TextView) dialog.findViewById(R.id.tv_time_left)).getText().toString().startsWith("01:5"));

        // The user opens the bot's link, which hands the bot the code.
        TextView text = dialog.findViewById(R.id.tv_text);
        Spanned spanned = (Spanned) text.getText();
        // The text's first clickable span is the bot link; tapping it starts an ACTION_VIEW intent
        // for its URL.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Requests the link's URL over HTTP in place of the bot; the response is closed by
        // try-with-resources, and only a successful status lets the test go on.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(link.getDataString()).build()).execute()) {
            assertTrue(response.isSuccessful());
        }

        // Once the server has the code confirmed, the app replaces the connect dialog with an
        // alert.
        BankSession.waitUntil("connected dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(dialog.isShowing());
        assertEquals(settings.getString(R.string.confirmation_code_successfully_verified), message());
        BankSession.waitUntil("switched on", () -> isOn(telegram) && telegram.findViewById(R.id.switch_compat).isEnabled());
        // The binding is stored: tgId is no longer JSON null.
        assertFalse(user.get("tgId").isJsonNull());

        // With the bot on, the same tap asks for confirmation before disconnecting.
        telegram.findViewById(R.id.vg_switch_compat).performClick();
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.disconnect_bot_confirmation, settings.getString(R.string.telegram)), message());
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BankSession.waitUntil("switched off", () -> !isOn(telegram));
        // Disconnecting clears tgId back to JSON null on the server.
        assertTrue(user.get("tgId").isJsonNull());
    }

    @Test
    public void aCodeNotSentToTheBotTimesOut() {
        // Shortens the Telegram bot's code lifetime in the stored data before the dialog opens, so
        // the code runs out during the test without being sent.
        server.data().find("bots", "botType", "tg").addProperty("codeLifetime", 2000);
        telegram.findViewById(R.id.vg_switch_compat).performClick();
        Dialog dialog = connectDialog();

        BankSession.waitUntil("fail dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(dialog.isShowing());
        assertEquals(settings.getString(R.string.confirmation_code_expired), message());
        assertFalse(isOn(telegram));
        assertTrue(user.get("tgId").isJsonNull());
    }

    @Test
    public void theConnectDialogKeepsItsCodeWhenTheScreenTurns() {
        telegram.findViewById(R.id.vg_switch_compat).performClick();
        Dialog before = connectDialog();
        // Recreating the screen as on rotation must bring the dialog back as a new dialog object.
        controller.recreate();
        BankSession.waitUntil("dialog shown again", () -> ShadowDialog.getLatestDialog() != before);
        // The shown code must still be the first stored code, not a different one.
        assertEquals(server.data().table("botCodes").get(0).get("confirmationCode").getAsString(),
                ((TextView) connectDialog().findViewById(R.id.tv_confirmation_code)).getText().toString());
    }

    private static Dialog connectDialog() {
        // The latest dialog may be some other dialog; the connect dialog is the one that holds the
        // confirmation code view.
        BankSession.waitUntil("connect dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirmation_code) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static boolean isOn(BotView bot) {
        return ((SwitchCompat) bot.findViewById(R.id.switch_compat)).isChecked();
    }

    /**
     * Reads the message of whichever dialog is latest, so callers first make sure it is the alert
     * they expect.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
