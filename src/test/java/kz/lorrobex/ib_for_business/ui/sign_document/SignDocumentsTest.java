/*
 * Robolectric tests walk documents through signing against the stub bank: a document list, the
 * signing list, the certificate signing screen, the SMS confirmation screen and the result screen.
 * setUp signs in as "director" and puts the director's certificate on the device. Each screen is
 * built by next() from the intent the previous screen started, so the chain follows the app's own
 * navigation, and signListOf, signAndConfirm, certificateInfo and chooseFile bundle the repeated
 * steps. Status texts come from the server's messages through status(). Outcomes are checked on
 * screen and in the server's paymentOrders and sms tables, with BankSession.waitUntil wherever a
 * screen or reply appears later.
 */
package kz.lorrobex.ib_for_business.ui.sign_document;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.sign_document.DocsForSign;
import kz.lorrobex.ib_for_business.data.models.spinner.SpinnerObjectParent;
import kz.lorrobex.ib_for_business.data.models.sign_document.DocumentList;
import kz.lorrobex.ib_for_business.file_chooser.FileChooserDialog;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateExpiredDialog;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateInfoDialog;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateTypePasswordDialog;
import kz.lorrobex.ib_for_business.ui.conversions.CurrencyConversionsActivity;
import kz.lorrobex.ib_for_business.ui.dashboard.DashboardActivity;
import kz.lorrobex.ib_for_business.ui.forms.FormScreens;
import kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency.PaymentOrderFormActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.PaymentOrdersActivity;
import kz.lorrobex.ib_for_business.ui.sign_document.list.SignListActivity;
import kz.lorrobex.ib_for_business.ui.sign_document.result.SignListResultActivity;
import kz.lorrobex.ib_for_business.ui.sign_document.sign.SignXmlActivity;
import kz.lorrobex.ib_for_business.ui.sign_document.sms.SignListSmsActivity;
import okhttp3.tls.HeldCertificate;

import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.clickButton;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.docNum;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.list;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.row;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.rowTexts;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Payment orders and conversions signed with the certificate file and confirmed by the SMS
 * code the bank sends; documents the bank will not sign are left out, a signature the bank's CA
 * did not issue and an expired certificate are refused, a wrong or empty SMS code is not taken.
 */
@RunWith(RobolectricTestRunner.class)
public class SignDocumentsTest {

    /**
     * The stub server of this test's sign-in; status(), smsCode() and the stored-order checks read
     * it.
     */
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = BankSession.signIn("director");
        // Every test starts with the director's certificate on the device; later tests pick it as
        // director.p12.
        BankSession.certificateOnDevice(server, "director");
    }

    @Test
    public void checkedOrdersAreSignedConfirmedBySmsAndListedInTheirNewStatus() {
        PaymentOrdersActivity orders = openOrders();
        SignListActivity signList = signListOf(orders, "101", "103");
        RecyclerView documents = list(signList);
        // Before signing, 101 has no signature (NEW) and 103 already has one (SIGNED).
        BankSession.waitUntil("documents", () -> textsOfRow(documents, "101").contains(status("NEW"))
                && textsOfRow(documents, "103").contains(status("SIGNED")));
        // The header counts the two documents and totals their amounts: 450 000 + 5 000 000 = 5
        // 450 000 KZT.
        assertTrue(rowTexts(documents).containsAll(Arrays.asList("450 000.00 KZT", "5 000 000.00 KZT", "2",
                "5 450 000.00 KZT")));
        Button sign = signList.findViewById(R.id.btn_sign_documents);
        assertEquals(signList.getString(R.string.sign_docs), sign.getText().toString());

        // Signing adds one signature to each document, so 101 goes from NEW to SIGNED and 103 from
        // SIGNED to SIGNED2.
        SignListResultActivity result = signAndConfirm(signList);
        RecyclerView states = list(result);
        BankSession.waitUntil("states", () -> textsOfRow(states, "101").contains(status("SIGNED"))
                && textsOfRow(states, "103").contains(status("SIGNED2")));
        Button back = result.findViewById(R.id.btn_open_list);
        assertEquals(result.getString(R.string.payment_orders), back.getText().toString());
        back.performClick();
        Intent listIntent = shadowOf(result).getNextStartedActivity();
        assertEquals(PaymentOrdersActivity.class.getName(), listIntent.getComponent().getClassName());
        // Masking out the other flags checks that the list is opened with FLAG_ACTIVITY_CLEAR_TOP
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, listIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A freshly opened list must show the new statuses read back from the server.
        RecyclerView list = list(openOrders());
        BankSession.waitUntil("new statuses", () -> textsOfRow(list, docNum("101")).contains(status("SIGNED"))
                && textsOfRow(list, docNum("103")).contains(status("SIGNED2")));
        JsonObject signed = server.data().find("paymentOrders", "reference", "PO-1003");
        // The chronology's last entry is the newest status change, and it must be SIGNED2 made by
        // the director.
        JsonObject last = signed.getAsJsonArray("chronology").get(signed.getAsJsonArray("chronology").size() - 1).getAsJsonObject();
        assertEquals("SIGNED2", last.get("status").getAsString());
        assertEquals("director", last.get("login").getAsString());

        // The dashboard counts 101 and 102 still awaiting a signature, 103 now in the bank's hands.
        DashboardActivity dashboard = start(DashboardActivity.class).get();
        // The counters sit in a fragment nested inside the dashboard's container fragment, so the
        // lookup goes through both fragment managers.
        View counters = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentById(R.id.fragment_payment_orders).getView();
        // Both tiles must read 2: 101 and 102 awaiting a signature, and 103 in processing.
        BankSession.waitUntil("counters", () -> "2".equals(count(counters, R.id.v_for_sign))
                && "2".equals(count(counters, R.id.v_in_processing)));
    }

    @Test
    public void anOrderSavedThroughTheFormIsSignedAndSent() {
        PaymentOrdersActivity orders = openOrders();
        // Tapping the row's container opens the order in its form.
        row(list(orders), docNum("102")).findViewById(R.id.vg_container).performClick();
        PaymentOrderFormActivity form = FormScreens.start(PaymentOrderFormActivity.class, shadowOf(orders).getNextStartedActivity());
        Spinner chief = FormScreens.field(form, "chief").findViewById(R.id.spinner);
        // Picks the chief by the title shown for the form; if several options match, the last one
        // stays selected.
        for (int i = 0; i < chief.getAdapter().getCount(); i++) {
            if ("Ахметов Ерлан Серикович".equals(((SpinnerObjectParent) chief.getAdapter().getItem(i)).getSpinnerTitle(form))) {
                chief.setSelection(i);
            }
        }
        FormScreens.type(form, "contractorForm.kbe", "19");
        // The pause after typing is run out before the save, so whatever the form does once typing
        // stops has happened by the tap.
        FormScreens.idle(FormScreens.TYPING_PAUSE);
        // Saving with "sign and send" leads straight to the signing list for this order.
        FormScreens.click(form, R.id.btn_save_sign_send);

        SignListActivity signList = next(form, SignListActivity.class);
        BankSession.waitUntil("document", () -> textsOfRow(list(signList), "102").contains(status("NEW")));
        SignListResultActivity result = signAndConfirm(signList);
        BankSession.waitUntil("state", () -> textsOfRow(list(result), "102").contains(status("SIGNED")));
        result.findViewById(R.id.btn_open_list).performClick();
        assertEquals(PaymentOrdersActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = list(openOrders());
        BankSession.waitUntil("new status", () -> textsOfRow(list, docNum("102")).contains(status("SIGNED")));
        // The KBE typed in the form reached the stored order.
        assertEquals("19", server.data().find("paymentOrders", "reference", "PO-1002").get("receiverKbe").getAsString());
    }

    @Test
    public void checkedConversionsAreSignedAndListedInTheirNewStatus() {
        // The same intent opens the conversions list both before and after signing.
        Intent conversionsIntent = CurrencyConversionsActivity.getIntent(RuntimeEnvironment.getApplication());
        SignListActivity signList = signListOf(openList(CurrencyConversionsActivity.class, conversionsIntent), "21", "22");
        BankSession.waitUntil("documents", () -> textsOfRow(list(signList), "21").contains(status("NEW"))
                && textsOfRow(list(signList), "22").contains(status("SIGNED")));
        // Both conversions' amounts are listed, one in KZT and one in USD.
        assertTrue(rowTexts(list(signList)).containsAll(Arrays.asList("2 240 000.00 KZT", "2 000.00 USD")));

        SignListResultActivity result = signAndConfirm(signList);
        BankSession.waitUntil("states", () -> textsOfRow(list(result), "21").contains(status("SIGNED"))
                && textsOfRow(list(result), "22").contains(status("SIGNED2")));
        Button back = result.findViewById(R.id.btn_open_list);
        // The result screen's back button is labelled for the list the documents came from.
        assertEquals(result.getString(R.string.currency_conversion), back.getText().toString());
        back.performClick();
        assertEquals(CurrencyConversionsActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = list(openList(CurrencyConversionsActivity.class, conversionsIntent));
        BankSession.waitUntil("new statuses", () -> textsOfRow(list, docNum("21")).contains(status("SIGNED"))
                && textsOfRow(list, docNum("22")).contains(status("SIGNED2")));
    }

    @Test
    public void documentsWithErrorsAreLeftOutAndNoneLeftIsSaid() {
        PaymentOrdersActivity orders = openOrders();
        // 98 is a rejected order checked together with 101.
        SignListActivity signList = signListOf(orders, "101", "98");
        RecyclerView documents = list(signList);
        String notAvailable = server.data().message("action_not_available");
        // The row of 98 shows both the REJECTED status and the server's "action not available"
        // text.
        BankSession.waitUntil("errors", () -> textsOfRow(documents, "98").containsAll(Arrays.asList(status("REJECTED"), notAvailable)));
        assertTrue(rowTexts(documents).containsAll(Arrays.asList("2", "450 000.00 KZT")));
        Button sign = signList.findViewById(R.id.btn_sign_documents);
        // With an erroneous document present, the button offers to sign only the ones without
        // errors.
        assertEquals(signList.getString(R.string.sign_only_without_errors), sign.getText().toString());
        sign.performClick();
        BankSession.waitUntil("signing screen", () -> shadowOf(signList).peekNextStartedActivity() != null);
        // The signing screen receives the documents as a DocsForSign extra; only PO-1001 may be in
        // it, and its decoded XML must carry doc number 101.
        DocsForSign toSign = shadowOf(signList).getNextStartedActivity().getParcelableExtra("docsForSign");
        List<String> references = new ArrayList<>();
        for (DocumentList document : toSign.getDocumentList()) {
            references.add(document.getRef());
            assertTrue(document.getDocDecodedBase64(), document.getDocDecodedBase64().contains("<docNum>101</docNum>"));
        }
        assertEquals(Arrays.asList("PO-1001"), references);

        // signListOf unticked 101 and 98 after the first opening, so this call ticks only 98.
        SignListActivity rejected = signListOf(orders, "98");
        BankSession.waitUntil("error", () -> textsOfRow(list(rejected), "98").contains(notAvailable));
        rejected.findViewById(R.id.btn_sign_documents).performClick();
        // With no valid document left, the app shows an alert and starts no signing screen.
        assertEquals(rejected.getString(R.string.no_valid_docs), dialogMessage());
        assertNull(shadowOf(rejected).getNextStartedActivity());
    }

    @Test
    public void aSignatureTheBanksCaDidNotIssueAndAnExpiredCertificateAreRefused() throws Exception {
        // The chooser lists files from external storage, so the foreign certificate is written
        // there.
        writeForeignCertificate(new File(Environment.getExternalStorageDirectory(), "foreign.p12"));
        // Adds an expired certificate next to the director's, later picked as expired.p12.
        BankSession.certificateOnDevice(server, "expired");
        SignListActivity signList = signListOf(openOrders(), "101");
        BankSession.waitUntil("documents", () -> textsOfRow(list(signList), "101").contains(status("NEW")));
        signList.findViewById(R.id.btn_sign_documents).performClick();
        SignXmlActivity signXml = next(signList, SignXmlActivity.class);

        // The foreign certificate opens with its password and shows its details; the refusal comes
        // only after proceeding.
        certificateInfo(signXml, "foreign.p12", "123456").getDialog().findViewById(R.id.btn_proceed).performClick();
        BankSession.waitUntil("refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The server's wrong-signature message has the document number appended in brackets.
        assertEquals(server.data().message("sign_wrong_signature") + " (101)", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // The expired certificate never reaches the details dialog; the expired dialog opens
        // instead.
        typeCertificatePassword(chooseFile(signXml, "expired.p12"), "123456");
        BankSession.waitUntil("expired", () -> find(signXml, CertificateExpiredDialog.class) != null);
        Dialog expired = find(signXml, CertificateExpiredDialog.class).getDialog();
        // The dialog shows the expired text and the certificate's validity period.
        assertTrue(texts(expired.getWindow().getDecorView()).containsAll(Arrays.asList(
                signXml.getString(R.string.certificate_expired), "01.01.2020 - 01.01.2021")));
        assertNull(find(signXml, CertificateInfoDialog.class));

        // Neither refusal moves on: no next screen, the order is still NEW and no SMS was sent.
        assertNull(shadowOf(signXml).getNextStartedActivity());
        assertEquals("NEW", server.data().find("paymentOrders", "reference", "PO-1001").get("statusCode").getAsString());
        assertTrue(server.data().table("sms").isEmpty());
    }

    @Test
    public void anEmptySmsCodeIsRefusedAndAWrongOneShown() {
        SignListActivity signList = signListOf(openOrders(), "101");
        BankSession.waitUntil("documents", () -> textsOfRow(list(signList), "101").contains(status("NEW")));
        signList.findViewById(R.id.btn_sign_documents).performClick();
        SignXmlActivity signXml = next(signList, SignXmlActivity.class);
        DialogFragment info = certificateInfo(signXml, "director.p12", "123456");
        List<String> details = texts(info.getDialog().getWindow().getDecorView());
        // The details show the holder's name with IIN, the organization with its number, and the
        // validity period.
        assertTrue(details.toString(), details.containsAll(Arrays.asList("Ахметов Ерлан Серикович, 780415300123",
                "ТОО «Алатау Трейд», 150340012345", "01.01.2024 - 01.01.2034")));
        info.getDialog().findViewById(R.id.btn_proceed).performClick();
        SignListSmsActivity sms = next(signXml, SignListSmsActivity.class);
        View header = smsHeader(sms);
        TextInputLayout code = header.findViewById(R.id.til_sms_code);

        // Kept so the test can show that an empty code opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        header.findViewById(R.id.btn_confirm).performClick();
        // An empty code is refused on the field itself, without a request.
        assertEquals(sms.getString(R.string.field_error), String.valueOf(code.getError()));
        assertTrue(before == ShadowDialog.getLatestDialog());

        String right = smsCode();
        ((TextView) header.findViewById(R.id.et_sms_code)).setText(right.equals("000000") ? "111111" : "000000");
        header.findViewById(R.id.btn_confirm).performClick();
        BankSession.waitUntil("code error", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(server.data().message("sms_code_wrong"), dialogMessage());
        // The wrong-code message is shown both in the alert and as the field's error.
        assertEquals(server.data().message("sms_code_wrong"), String.valueOf(code.getError()));
        assertNull(shadowOf(sms).getNextStartedActivity());
        assertEquals("NEW", server.data().find("paymentOrders", "reference", "PO-1001").get("statusCode").getAsString());
        // After the wrong attempt, the code stored for signing is still the one read before it.
        assertEquals(right, smsCode());
    }

    @Test
    public void theSmsAndResultScreensKeepTheirDocumentsWhenTheScreenTurns() {
        SignListActivity signList = signListOf(openOrders(), "101");
        BankSession.waitUntil("documents", () -> textsOfRow(list(signList), "101").contains(status("NEW")));
        signList.findViewById(R.id.btn_sign_documents).performClick();
        SignXmlActivity signXml = next(signList, SignXmlActivity.class);
        certificateInfo(signXml, "director.p12", "123456").getDialog().findViewById(R.id.btn_proceed).performClick();

        // The SMS screen is recreated as after rotation and must still list the document's amount.
        SignListSmsActivity sms = next(signXml, SignListSmsActivity.class, true);
        assertTrue(rowTexts(list(sms)).contains("450 000.00 KZT"));
        ((TextView) smsHeader(sms).findViewById(R.id.et_sms_code)).setText(smsCode());
        smsHeader(sms).findViewById(R.id.btn_confirm).performClick();
        // The result screen is also recreated before its state is read.
        SignListResultActivity result = next(sms, SignListResultActivity.class, true);
        BankSession.waitUntil("state", () -> textsOfRow(list(result), "101").contains(status("SIGNED")));
        assertEquals(result.getString(R.string.payment_orders), ((Button) result.findViewById(R.id.btn_open_list)).getText().toString());
    }

    // region Helpers

    private PaymentOrdersActivity openOrders() {
        // Opens the payment orders list and waits until it has loaded.
        return openList(PaymentOrdersActivity.class, PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
    }

    private static <T extends Activity> T openList(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the main looper for 500 ms so work the screen posted with a delay gets done.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        RecyclerView list = list(activity);
        // Rows are searched only once the list is visible, not empty, laid out and free of pending
        // adapter changes.
        BankSession.waitUntil("list loaded", () -> list.isShown() && list.getAdapter().getItemCount() > 0
                && !list.isLayoutRequested() && !list.hasPendingAdapterUpdates());
        return activity;
    }

    /**
     * Checks the documents of the numbers in the list and taps "sign the selected"; returns the
     * signing list that opens.
     */
    private static SignListActivity signListOf(Activity orders, String... numbers) {
        // The same list view is used for ticking and for unticking below.
        RecyclerView list = list(orders);
        for (String number : numbers) {
            row(list, docNum(number)).findViewById(R.id.cb).performClick();
        }
        // Taps the "sign the selected" action, which starts the signing list.
        clickButton(orders, R.id.v_sign_list);
        SignListActivity signList = next(orders, SignListActivity.class);
        // Unticks the same documents after the signing list has started, so the source list is
        // left as it was; a later call on the same list ticks only its own numbers.
        for (String number : numbers) {
            row(list, docNum(number)).findViewById(R.id.cb).performClick();
        }
        return signList;
    }

    /**
     * Signs the signing list's documents with the director's certificate file and confirms with
     * the code of the SMS the bank sent; returns the result screen.
     */
    private SignListResultActivity signAndConfirm(SignListActivity signList) {
        signList.findViewById(R.id.btn_sign_documents).performClick();
        SignXmlActivity signXml = next(signList, SignXmlActivity.class);
        certificateInfo(signXml, "director.p12", "123456").getDialog().findViewById(R.id.btn_proceed).performClick();
        SignListSmsActivity sms = next(signXml, SignListSmsActivity.class);
        View header = smsHeader(sms);
        ((TextView) header.findViewById(R.id.et_sms_code)).setText(smsCode());
        header.findViewById(R.id.btn_confirm).performClick();
        // Returns the result screen that confirming the code starts.
        return next(sms, SignListResultActivity.class);
    }

    /**
     * What the row showing the text shows; nothing while the list is away (loading).
     */
    private static List<String> textsOfRow(RecyclerView list, String text) {
        try {
            // row() fails with an AssertionError when no row shows the text; returning an empty
            // list instead lets waitUntil keep polling.
            return list.isShown() ? texts(row(list, text)) : new ArrayList<String>();
        } catch (AssertionError e) {
            return new ArrayList<>();
        }
    }

    private String status(String code) {
        // For example "NEW" reads the message stored under directive_status_NEW.
        return server.data().message("directive_status_" + code);
    }

    private String smsCode() {
        JsonObject sms = server.data().find("sms", "process", "sign");
        // Fails if the server has stored no SMS for the signing process.
        assertTrue("SMS sent", sms != null);
        return sms.get("code").getAsString();
    }

    private static View smsHeader(SignListSmsActivity sms) {
        // The code field and confirm button sit in a list row, found by the confirm button's
        // label.
        return row(list(sms), sms.getString(R.string.btn_confirm_label));
    }

    private static String count(View counters, int tile) {
        // The number on one dashboard tile.
        return ((TextView) counters.findViewById(tile).findViewById(R.id.tv_count)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return next(from, type, false);
    }

    /**
     * The screen that the one given starts, recreated as after the screen turns if asked.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type, boolean turned) {
        // Starting the next screen can take a reply to arrive, so the wait peeks without taking
        // the intent.
        BankSession.waitUntil(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the previous screen started some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // recreate() destroys and rebuilds the screen as on rotation; a test that passes turned
        // reads the rebuilt screen.
        T activity = turned ? controller.recreate().get() : controller.get();
        // Runs what the new screen posted before handing it back.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Picks the certificate file and types its password on the signing screen; returns the
     * certificate's details that open.
     */
    private static DialogFragment certificateInfo(SignXmlActivity signXml, String file, String password) {
        typeCertificatePassword(chooseFile(signXml, file), password);
        BankSession.waitUntil("certificate info", () -> find(signXml, CertificateInfoDialog.class) != null);
        return find(signXml, CertificateInfoDialog.class);
    }

    /**
     * Taps "from file", grants storage access when asked, picks the file in the chooser; returns
     * the password dialog that opens.
     */
    private static CertificateTypePasswordDialog chooseFile(FragmentActivity activity, String name) {
        activity.findViewById(R.id.btn_from_file).performClick();
        // Storage access is asked for only in some runs; when it is, the permission is granted and
        // the result is delivered. A new int array is all zeros, which is PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        // The chooser is started for a result, and its intent is later the key for receiveResult.
        Intent chooserIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The chooser's intent is also in the plain started-activity queue; this loop empties that
        // queue so later checks of the next started screen do not see it.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the chooser, already taken
        }
        FileChooserDialog chooser = Robolectric.buildActivity(FileChooserDialog.class, chooserIntent).setup().get();
        // The chooser's file list is the first child of its content view.
        ListView files = (ListView) ((android.view.ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        int position = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            // The last matching entry wins; if none matches, position stays -1 and the assert
            // below fails.
            if (name.equals(files.getAdapter().getItem(i))) position = i;
        }
        assertTrue(name + " listed", position >= 0);
        shadowOf(files).performItemClick(position);
        // Hands the chooser's result back to the signing screen, which then opens the password
        // dialog.
        shadowOf(activity).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        BankSession.waitUntil("password dialog", () -> find(activity, CertificateTypePasswordDialog.class) != null);
        return (CertificateTypePasswordDialog) find(activity, CertificateTypePasswordDialog.class);
    }

    private static void typeCertificatePassword(CertificateTypePasswordDialog dialog, String password) {
        ((TextView) dialog.getDialog().findViewById(R.id.et_password)).setText(password);
        // Enters the password and taps OK.
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
    }

    private static DialogFragment find(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // Searches the top-level fragments and one level of their children, returning the first
        // instance of the type, or null when there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (DialogFragment) fragment;
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return (DialogFragment) child;
            }
        }
        return null;
    }

    private static String dialogMessage() {
        // Fails unless the latest dialog is an AlertDialog that is still showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * A PKCS12 file, password 123456, with a key and a certificate in the director's name that
     * the certificate itself signed, not the bank's CA.
     */
    private static void writeForeignCertificate(File file) throws Exception {
        // No issuer is given, so HeldCertificate signs the certificate with its own key.
        HeldCertificate foreign = new HeldCertificate.Builder().commonName("Ахметов Ерлан Серикович").rsa2048().build();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // Loading with nulls sets up an empty key store, which must happen before entries can be
        // set.
        keyStore.load(null, null);
        // The private key is stored under the alias "foreign" with a one-certificate chain,
        // protected by 123456.
        keyStore.setKeyEntry("foreign", foreign.keyPair().getPrivate(), "123456".toCharArray(),
                new Certificate[]{foreign.certificate()});
        try (OutputStream out = new FileOutputStream(file)) {
            // The file is written protected by the same password the tests type.
            keyStore.store(out, "123456".toCharArray());
        }
    }

    // endregion
}
