/*
 * Hands push messages in FCM's bundle shape straight to
 * MyFirebaseMessagingService.onMessageReceived and checks what follows. With a screen running, a
 * dialog titled push_notification appears. With the home screen stopped, a PushIntentService is
 * started instead, which posts a tray notification whose tap goes through
 * BackgroundNotificationHandlerActivity. The tests cover being signed out, a push for the current
 * organization, a push for another organization (switched in place on the home screen, or by
 * bringing AccountsActivity back from another screen), and pushes that are dropped. Server replies
 * are awaited with BankSession.waitUntil before each check.
 */
package kz.lorrobex.ib_for_business.push_notification;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.push_notification.handler.PushIntentService;
import kz.lorrobex.ib_for_business.push_notification.notification_handler.BackgroundNotificationHandlerActivity;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.ui.banner.BannerActivity;
import kz.lorrobex.ib_for_business.ui.conversions.CurrencyConversionsActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.chronology.ChronologyActivity;
import kz.lorrobex.ib_for_business.ui.forms.FormScreens;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency.PaymentOrderFormActivity;

import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push delivered to the app as FCM would, in the foreground and in the background. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    /**
     * The body every push carries; the dialogs and the tray notification are expected to show it
     * unchanged.
     */
    private static final String BODY = "Платёжное поручение №101 подписано";

    /**
     * Set in setUp, then replaced by signedInScreen or by a test's own sign-in, so the sessions
     * read later belong to the latest sign-in.
     */
    private BankServer server;
    /**
     * firstBin belongs to org-1, the organization a director's sign-in starts in; secondBin
     * belongs to org-2.
     */
    private String firstBin;
    private String secondBin;

    @Before
    public void setUp() {
        server = BankSession.server();
        // The BINs are read from the stub's organization records, so pushes name organizations by
        // the same values the app receives.
        firstBin = server.data().organization("org-1").get("bin").getAsString();
        secondBin = server.data().organization("org-2").get("bin").getAsString();
    }

    @Test
    public void signedOutThePushAsksToSignInFirst() {
        // The user is marked as signed out on App before the start screen runs, so the push below
        // is handled as if no one were signed in.
        App.getInstance().setUserLoggedIn(false);
        Robolectric.buildActivity(BannerActivity.class).setup();
        push("PO-1001", "PO", firstBin);

        AlertDialog dialog = shownDialog();
        assertEquals(BODY, body(dialog));
        // Signed out, the dialog offers only ok, not open or change_organization.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ok),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The screen took the broadcast: the background receiver did not get it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aPushForTheCurrentOrganizationOpensTheDocument() throws Exception {
        AccountsActivity activity = signedInScreen().get();
        push("PO-1001", "PO", firstBin);

        AlertDialog dialog = shownDialog();
        assertEquals(BODY, body(dialog));
        // The button's handler posts its work; idling the main looper runs it before the started
        // activity is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentOrderFormActivity.class.getName(), form.getComponent().getClassName());
        // Bundles have no value equality, so the extras are compared through toString against an
        // intent built by the form's own factory for type 2, PO and PO-1001.
        assertEquals(PaymentFormBaseActivity.getIntent(activity, PaymentOrderFormActivity.class, 2, "PO", "PO-1001")
                .getExtras().toString(), form.getExtras().toString());
        // The order's form shows the stored order.
        PaymentOrderFormActivity order = FormScreens.start(PaymentOrderFormActivity.class, form);
        // The shown values come from the stub's stored order PO-1001.
        assertEquals("ТОО «Степь Сервис»", FormScreens.value(order, "contractorForm.name"));
        assertEquals("KZ12601A871001234567", FormScreens.value(order, "contractorAccountForm.iban"));
        assertEquals("450000.00", FormScreens.value(order, "amount"));
    }

    @Test
    public void aPushForAnotherOrganizationSwitchesToItAndOffersTheDocument() throws Exception {
        // The controller is kept so the home screen can be stopped, given a new intent and resumed
        // later in the test.
        ActivityController<AccountsActivity> home = signedInScreen();
        push("PO-2001", "PO", secondBin);
        // On the home screen the switch is made in place.
        AlertDialog change = shownDialog();
        // A push for org-2 while org-1 is current offers change_organization first, not open.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.change_organization),
                change.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The switch goes to the server, so the test waits for a new, showing dialog rather than
        // reading the latest one at once.
        AlertDialog open = dialogAfter(change);
        // The first session in the stub's data shows the organization the server now holds for the
        // user.
        assertEquals("org-2", server.data().sessions.values().iterator().next().organizationId);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.open),
                open.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(BODY, body(open));

        // On another screen the home screen is brought back to make it.
        open.dismiss();
        // Stopping the home screen makes ChronologyActivity the screen that receives the next
        // push.
        home.pause().stop();
        ChronologyActivity chronology = Robolectric.buildActivity(ChronologyActivity.class,
                ChronologyActivity.getIntent(home.get(), "PO-2001")).setup().get();
        // Until the organizations are loaded again after the switch, a push is dropped.
        waitForOrganizations();
        push("PO-1001", "PO", firstBin);
        AlertDialog changeBack = shownDialog();
        changeBack.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Away from the home screen, accepting the change starts AccountsActivity from the current
        // screen instead of switching in place.
        ShadowLooper.idleMainLooper();
        Intent accounts = shadowOf(chronology).getNextStartedActivity();
        assertEquals(AccountsActivity.class.getName(), accounts.getComponent().getClassName());
        chronology.finish();
        // The stopped home controller takes the started intent and is then restarted and resumed,
        // which is where it makes the switch and shows the open dialog.
        home.newIntent(accounts).restart().resume();
        AlertDialog openBack = dialogAfter(changeBack);
        assertEquals("org-1", server.data().sessions.values().iterator().next().organizationId);
        assertEquals(home.get().getString(R.string.open),
                openBack.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void withNoHomeScreenLeftANewOneSwitchesTheOrganizationAndOpensTheDocument() throws Exception {
        // Signs in here without signedInScreen, because no home screen should be kept running in
        // this test.
        server = BankSession.signIn("director");
        // The drawer's list screen replaced the home screen; a document's screen is on top of it.
        CurrencyConversionsActivity conversions = start(CurrencyConversionsActivity.class).pause().stop().get();
        // Organizations must be loaded before the push, or it would be dropped.
        waitForOrganizations();
        ChronologyActivity chronology = Robolectric.buildActivity(ChronologyActivity.class,
                ChronologyActivity.getIntent(conversions, "PO-1001")).setup().get();
        push("PO-2001", "PO", secondBin);
        AlertDialog change = shownDialog();
        change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The change accepted on the chronology screen yields an AccountsActivity intent. Both
        // screens are then finished, so no home screen remains.
        Intent accounts = shadowOf(chronology).getNextStartedActivity();
        chronology.finish();
        conversions.finish();

        // A brand-new home screen built from that intent must make the switch to org-2 and then
        // offer the document.
        AccountsActivity home = Robolectric.buildActivity(AccountsActivity.class, accounts).setup().get();
        AlertDialog open = dialogAfter(change);
        assertEquals("org-2", server.data().sessions.values().iterator().next().organizationId);
        // Opening leads to the order's form, whose values are those of org-2's stored order
        // PO-2001.
        open.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        PaymentOrderFormActivity order = FormScreens.start(PaymentOrderFormActivity.class,
                shadowOf(home).getNextStartedActivity());
        assertEquals("ТОО «Атырау Порт»", FormScreens.value(order, "contractorForm.name"));
        assertEquals("640000.00", FormScreens.value(order, "amount"));
    }

    @Test
    public void inTheBackgroundATrayNotificationOpensTheDialog() throws Exception {
        ActivityController<AccountsActivity> controller = signedInScreen();
        // Pausing and stopping the home screen leaves no screen to show a dialog, so the push must
        // go to the background path.
        controller.pause().stop();
        push("PO-1001", "PO", firstBin);
        assertNull(ShadowDialog.getLatestDialog());

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushIntentService.class.getName(), service.getComponent().getClassName());
        // The started PushIntentService is run by hand; it posts its notification under
        // PushIntentService.NOTIFICATION_ID.
        Robolectric.buildIntentService(PushIntentService.class, service).create().handleIntent();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(PushIntentService.NOTIFICATION_ID);
        assertEquals(BODY, notification.extras.getString(Notification.EXTRA_TEXT));

        // The tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BackgroundNotificationHandlerActivity.class.getName(), tap.getComponent().getClassName());
        BackgroundNotificationHandlerActivity handler = Robolectric.buildActivity(BackgroundNotificationHandlerActivity.class, tap)
                .setup().get();
        // The handler finishes itself at once, after starting AccountsActivity.
        assertTrue(handler.isFinishing());
        Intent accounts = shadowOf(handler).getNextStartedActivity();
        assertEquals(AccountsActivity.class.getName(), accounts.getComponent().getClassName());
        // The home screen is brought back and given the handler's intent, and from that intent it
        // shows the open dialog.
        controller.restart().resume().newIntent(accounts);
        AlertDialog dialog = shownDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.open),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(BODY, body(dialog));

        // Signed out, the tap leads to the start screen, which asks to sign in first.
        App.getInstance().setUserLoggedIn(false);
        // The same saved tap intent is reused; signed out, the handler starts BannerActivity
        // instead.
        handler = Robolectric.buildActivity(BackgroundNotificationHandlerActivity.class, tap).setup().get();
        Intent banner = shadowOf(handler).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), banner.getComponent().getClassName());
        Robolectric.buildActivity(BannerActivity.class, banner).setup();
        AlertDialog signIn = shownDialog();
        // The sign-in dialog must be a new one, not the open dialog still recorded from before.
        assertTrue(signIn != dialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ok),
                signIn.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void pushesTheAppCannotHandleShowNothing() throws Exception {
        // Only the signed-in state and the loaded organizations matter here, so the returned
        // controller is dropped.
        signedInScreen();
        // A document type the app has no form for, and a push without a BIN, are dropped.
        push("SAL-1", "SALARY", firstBin);
        push("PO-1001", "PO", null);
        // A BIN of none of the user's organizations.
        push("PO-9001", "PO", "990000000000");
        // None of the three pushes may show a dialog or start the background service.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** Signed in, on the home screen, with the user's organizations loaded. */
    private ActivityController<AccountsActivity> signedInScreen() throws Exception {
        // Stores the new sign-in's server so the session checks read its data.
        server = BankSession.signIn("director");
        ActivityController<AccountsActivity> controller = start(AccountsActivity.class);
        waitForOrganizations();
        return controller;
    }

    /** What FCM hands the app's messaging service: the data keys and the notification's body. */
    private void push(String reference, String directiveType, String bin) {
        Bundle message = new Bundle();
        message.putString("from", "1234567890");
        message.putString("reference", reference);
        message.putString("directiveType", directiveType);
        // The BIN key is left out entirely when bin is null, which models a push without one.
        if (bin != null) {
            message.putString("bin", bin);
        }
        // The gcm.n. keys are where RemoteMessage reads its notification part from, so the service
        // sees BODY as the notification's body.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", BODY);
        // A new service instance is set up for each push, and the main looper is idled so the
        // broadcast it sends is delivered before the caller checks.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        ShadowLooper.idleMainLooper();
    }

    private static void waitForOrganizations() {
        // Waits until App holds a non-null organizations list, which the push handling needs.
        BankSession.waitUntil("organizations", () -> App.getInstance().getOrganizationsList() != null);
    }

    /** The push dialog that follows the given one once the organization is switched. */
    private static AlertDialog dialogAfter(Dialog previous) {
        // The wait ends only on a dialog other than the previous one that is an AlertDialog and is
        // showing.
        BankSession.waitUntil("open document dialog", () -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return shownDialog();
    }

    private static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every dialog returned must be an AlertDialog that is showing and titled
        // push_notification; otherwise the test fails here.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.push_notification),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return (AlertDialog) dialog;
    }

    private static String body(Dialog dialog) {
        // Reads the text from the dialog's custom body view.
        return ((TextView) dialog.findViewById(R.id.tv_notification_body)).getText().toString();
    }
}
