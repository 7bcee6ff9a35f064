/*
 * Drives PaymentOrdersActivity against the bank server returned by BankSession.signIn, checking
 * what the screen shows against the server's own data and what each action changes there. Each
 * test first calls open, which starts the screen with an intent and waits for its list, and then
 * works through the DocumentListScreens and MenuScreens helpers. Expected sets and menus come from
 * expectedThisMonth, withStatuses and titles, so they follow the seeded records. Tests also edit
 * server.data() directly to set up empty lists, paging, refusals and locks. Intents that the
 * screen starts are taken from the Robolectric shadows, and when a test continues into that screen
 * or service, it builds and runs it by hand.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import bankstub.BankData;
import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.payment_order.sign.PaymentOrderSign;
import kz.lorrobex.ib_for_business.download_file.DownloadIntentService;
import kz.lorrobex.ib_for_business.ui.filters.dashboard.payment_orders.DashboardPaymentOrdersFilterActivity;
import kz.lorrobex.ib_for_business.ui.filters.payment_orders.PaymentOrdersFilterActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency.PaymentOrderFormActivity;
import kz.lorrobex.ib_for_business.ui.forms.services.UnlockDocumentsIntentService;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_template.ChooseTemplateActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.chronology.ChronologyActivity;

import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.actionsOf;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.applyFilter;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.assertSameIntent;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.clickButton;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.deliverFilterResult;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.directiveTypes;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.docNum;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.list;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.openFilter;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.select;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.shownDocNums;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.signList;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.start;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.textsOfRow;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.visibleTitles;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.waitForList;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.row;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.rowTexts;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment orders list, its filters, buttons and each order's actions; coming back to
 * the list releases the documents the session locked.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOrdersActivityTest {

    /** The code that an action's menu title shows until the bank's actions are in. */
    private static final String MARKER = "copy_po";

    /**
     * controller, activity and list are set by open and replaced whenever a test opens the screen
     * again.
     */
    private BankServer server;
    private ActivityController<PaymentOrdersActivity> controller;
    private PaymentOrdersActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Every test signs in afresh as director. The returned server's data is both the source of
        // expected values and the place where tests seed or alter records.
        server = BankSession.signIn("director");
    }

    @Test
    public void theListShowsThisMonthsCurrentOrdersAndTheButtonsTheBankOffers() {
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
        // Set equality ignores row order but fails on any missing or extra docNum.
        assertEquals(expectedThisMonth(), shownDocNums(list));

        // Order 98's row must show its receiver, its rejected status and the rejection reason, and
        // no urgent mark. Order 102's row does show the urgent mark.
        View rejected = row(list, docNum("98"));
        assertTrue(texts(rejected).containsAll(Arrays.asList("ТОО «Меркурий»", "Отвергнут", "Недостаточно средств на счёте")));
        assertFalse(rejected.findViewById(R.id.iv_urgent).isShown());
        assertTrue(row(list, docNum("102")).findViewById(R.id.iv_urgent).isShown());

        int[] offered = {R.id.v_new_payment_order, R.id.v_new_payment_order_from_template, R.id.v_sign_send_list,
                R.id.v_sign_list, R.id.v_delete_list};
        int[] notOffered = {R.id.v_import_payment_order, R.id.v_move_to_archive, R.id.v_save_as};
        View buttons = activity.findViewById(R.id.v_buttons);
        // Offered buttons pass when they are VISIBLE or INVISIBLE, as long as they are not GONE.
        // Buttons that are not offered must be exactly GONE.
        for (int id : offered) {
            assertTrue(buttons.findViewById(id).getVisibility() != View.GONE);
        }
        for (int id : notOffered) {
            assertEquals(View.GONE, buttons.findViewById(id).getVisibility());
        }
    }

    @Test
    public void theFilterNarrowsTheListAndItsResetBringsBackTheDefault() {
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
        PaymentOrdersFilterActivity filter = openFilter(activity, PaymentOrdersFilterActivity.class);
        // The filter's 'to' field defaults to today in dd.MM.yyyy, the same pattern that is used
        // below for the 'from' date.
        String today = new java.text.SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date());
        assertEquals(today, ((TextView) filter.findViewById(R.id.v_to).findViewById(R.id.tv_value)).getText().toString());

        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -30);
        // The 'from' date is set through the DatePickerDialog that tapping the field opens, 30
        // days back, and confirmed with the positive button. Idling the main looper lets the
        // dialog appear and lets the picked date reach the field.
        filter.findViewById(R.id.v_from).findViewById(R.id.tv_value).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String fromText = new java.text.SimpleDateFormat("dd.MM.yyyy").format(from.getTime());
        assertEquals(fromText, ((TextView) filter.findViewById(R.id.v_from).findViewById(R.id.tv_value)).getText().toString());
        // With status Проведён and a receiver of 'степь', exactly order 95 must remain. The wait
        // compares the whole set, so extra rows keep it waiting.
        select(filter, R.id.v_status_code, "Проведён");
        ((EditText) filter.findViewById(R.id.v_receiver_name).findViewById(R.id.et)).setText("степь");
        applyFilter(activity, filter);
        BankSession.waitUntil("filtered", () -> shownDocNums(list).equals(new HashSet<>(Arrays.asList("95"))));

        // Reopening the filter must show the values applied before, which proves they were kept
        // between openings.
        filter = openFilter(activity, PaymentOrdersFilterActivity.class);
        assertEquals(fromText, ((TextView) filter.findViewById(R.id.v_from).findViewById(R.id.tv_value)).getText().toString());
        assertEquals("степь", ((EditText) filter.findViewById(R.id.v_receiver_name).findViewById(R.id.et)).getText().toString());
        // After reset, the result goes through deliverFilterResult instead of applyFilter, and the
        // list must return to the month's default set.
        filter.findViewById(R.id.btn_reset).performClick();
        deliverFilterResult(activity, filter);
        BankSession.waitUntil("default list", () -> shownDocNums(list).equals(expectedThisMonth()));
    }

    @Test
    public void theFilterKeepsTheAccountsCurrenciesAndTheChoiceWhenTheScreenTurns() {
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
        PaymentOrdersFilterActivity filter = openFilter(activity, PaymentOrdersFilterActivity.class);
        select(filter, R.id.v_currency_filter, "USD");
        ((EditText) filter.findViewById(R.id.v_receiver_name).findViewById(R.id.et)).setText("степь");
        applyFilter(activity, filter);

        // The filter is built from the intent that the menu item started, set up, and then
        // recreated as if the screen turned. After the rebuild the currency spinner must still
        // show USD.
        shadowOf(activity).clickMenuItem(R.id.item_open_filter);
        PaymentOrdersFilterActivity turned = Robolectric.buildActivity(PaymentOrdersFilterActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        Spinner currency = turned.findViewById(R.id.v_currency_filter).findViewById(R.id.spinner);
        assertEquals("USD", ((TextView) currency.getSelectedView()).getText().toString());
        // Picking EUR on the rebuilt screen shows that the currency choices are filled again after
        // recreation.
        select(turned, R.id.v_currency_filter, "EUR");
        assertEquals("степь", ((EditText) turned.findViewById(R.id.v_receiver_name).findViewById(R.id.et)).getText().toString());
    }

    @Test
    public void theDashboardsOperationListsItsOrdersAndItsFilterSwitchesTheOperation() {
        // The FOR_SIGN intent opens the list for a dashboard operation, whose orders are those in
        // status NEW or SIGNED.
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication(), "FOR_SIGN"));
        assertEquals(withStatuses("NEW", "SIGNED"), shownDocNums(list));

        DashboardPaymentOrdersFilterActivity filter = openFilter(activity, DashboardPaymentOrdersFilterActivity.class);
        Spinner operation = filter.findViewById(R.id.v_operation).findViewById(R.id.spinner);
        // The dashboard filter starts on that operation. Switching it to Списаны lists exactly the
        // HELD orders.
        assertEquals("Ожидают подписи", ((TextView) operation.getSelectedView()).getText().toString());
        select(filter, R.id.v_operation, "Списаны");
        applyFilter(activity, filter);
        BankSession.waitUntil("written off", () -> shownDocNums(list).equals(withStatuses("HELD")));
    }

    @Test
    public void anOrderIsCopiedArchivedTakenBackAndDeleted() {
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
        // Order 101's menu must match the actions the bank allows for NEW. The copy is expected
        // under docNum 104, with status NEW and the receiver of order 101.
        PopupMenu actions = actionsOf(list, "101", MARKER);
        assertEquals(titles("NEW"), visibleTitles(actions));
        actions.getMenu().performIdentifierAction(R.id.copy_po, 0);
        BankSession.waitUntil("copy listed", () -> shownDocNums(list).contains("104"));
        JsonObject copy = server.data().find("paymentOrders", "docNum", "104");
        assertEquals("NEW", copy.get("statusCode").getAsString());
        assertEquals("ТОО «Степь Сервис»", copy.get("receiverName").getAsString());

        // Archiving order 98 (reference PO-1004) removes it from the default list and sets its
        // archive flag on the server.
        actions = actionsOf(list, "98", MARKER);
        assertEquals(titles("REJECTED"), visibleTitles(actions));
        actions.getMenu().performIdentifierAction(R.id.move_to_archive, 0);
        BankSession.waitUntil("archived", () -> !shownDocNums(list).contains("98"));
        assertTrue(server.data().find("paymentOrders", "reference", "PO-1004").get("archive").getAsBoolean());

        // Only with the archive filter set to true does order 98 list again, and there its menu
        // offers Из архива instead of В архив. Taking it back drops it from the archive listing
        // and clears the flag.
        PaymentOrdersFilterActivity filter = openFilter(activity, PaymentOrdersFilterActivity.class);
        select(filter, R.id.v_archive, filter.getString(R.string.filter_documents_true));
        applyFilter(activity, filter);
        BankSession.waitUntil("archive listed", () -> shownDocNums(list).contains("98"));
        actions = actionsOf(list, "98", MARKER);
        assertTrue(visibleTitles(actions).contains("Из архива"));
        assertFalse(visibleTitles(actions).contains("В архив"));
        actions.getMenu().performIdentifierAction(R.id.take_from_archive, 0);
        BankSession.waitUntil("taken back", () -> !shownDocNums(list).contains("98"));
        assertFalse(server.data().find("paymentOrders", "reference", "PO-1004").get("archive").getAsBoolean());

        // A fresh open with the default filter lists the copy 104 again, so it can be deleted.
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
        actionsOf(list, "104", MARKER).getMenu().performIdentifierAction(R.id.delete, 0);
        // Delete asks first with the selected-items text. Only the positive button reaches the
        // bank, after which the record is gone from the server.
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.delete_confirmation_selected_items),
                ((TextView) confirmation.findViewById(android.R.id.message)).getText().toString());
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BankSession.waitUntil("deleted", () -> !shownDocNums(list).contains("104"));
        assertEquals(null, server.data().find("paymentOrders", "docNum", "104"));
    }

    @Test
    public void theSignatureIsRemovedTheChronologyOpensAndThePdfIsSaved() throws Exception {
        // Saving the PDF writes to external storage, so the permission is granted before the
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
        PopupMenu actions = actionsOf(list, "103", MARKER);
        assertEquals(titles("SIGNED"), visibleTitles(actions));
        // Removing order 103's signature must turn its row to Новый and its server status to NEW.
        actions.getMenu().performIdentifierAction(R.id.remove_signature, 0);
        BankSession.waitUntil("signature removed", () -> textsOfRow(list, "103").contains("Новый"));
        assertEquals("NEW", server.data().find("paymentOrders", "reference", "PO-1003").get("statusCode").getAsString());

        actionsOf(list, "103", MARKER).getMenu().performIdentifierAction(R.id.status_chronology, 0);
        // Comparing toString forms checks the target and extras of the chronology intent together,
        // and the reference extra is also checked on its own.
        Intent chronology = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChronologyActivity.getIntent(activity, "PO-1003").toString(), chronology.toString());
        assertEquals("PO-1003", chronology.getStringExtra("reference"));

        actionsOf(list, "101", MARKER).getMenu().performIdentifierAction(R.id.save_as_pdf, 0);
        // Save as PDF starts DownloadIntentService instead of a screen. Robolectric does not run
        // started services, so the test builds the service with the captured intent and runs one
        // command.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadIntentService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildIntentService(DownloadIntentService.class, download).create().startCommand(0, 1);
        File saved = new File(new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.download_directory_name)), "payment_order_101.pdf");
        // The wait needs both a non-empty file and the finished toast, so the file is complete
        // before it is read.
        BankSession.waitUntil("file saved", () -> saved.length() > 0
                && activity.getString(R.string.loading_document_finished).equals(ShadowToast.getTextOfLatestToast()));
        // The bytes are read as ASCII text. The checks cover the PDF 1.4 header, the order's title
        // and its amount, 450000.00 KZT.
        String pdf = new String(Files.readAllBytes(saved.toPath()), "US-ASCII");
        assertTrue(pdf.startsWith("%PDF-1.4"));
        assertTrue(pdf.contains("(Payment order No 101 of "));
        assertTrue(pdf.contains("Amount: 450000.00 KZT"));
    }

    @Test
    public void anOrderOpensAndANewOneStartsFromTheChosenTypeOrFromAChosenTemplate() {
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
        clickButton(activity, R.id.v_new_payment_order);
        RecyclerView typeList = directiveTypes(activity);
        // The type chooser lists a heading for national currency, followed by the two document
        // types, in that order.
        BankSession.waitUntil("types", () -> rowTexts(typeList).contains("Перевод между своими счетами"));
        assertEquals(Arrays.asList(activity.getString(R.string.in_national_currency), "Платёжное поручение",
                "Перевод между своими счетами"), rowTexts(typeList));
        row(typeList, "Платёжное поручение").performClick();
        assertSameIntent(PaymentFormBaseActivity.getIntent(activity, PaymentOrderFormActivity.class, 1, "PO", null),
                shadowOf(activity).getNextStartedActivity());

        // Tapping an existing row's container opens the form for that order's reference instead of
        // a new one.
        row(list, docNum("101")).findViewById(R.id.vg_container).performClick();
        assertSameIntent(PaymentFormBaseActivity.getIntent(activity, PaymentOrderFormActivity.class, 2, "PO", "PO-1001"),
                shadowOf(activity).getNextStartedActivity());

        clickButton(activity, R.id.v_new_payment_order_from_template);
        // The template chooser is started for a result, so the test builds ChooseTemplateActivity
        // from that intent itself.
        Intent choose = shadowOf(activity).peekNextStartedActivityForResult().intent;
        ChooseTemplateActivity templates = Robolectric.buildActivity(ChooseTemplateActivity.class, choose).setup().get();
        RecyclerView templateList = templates.findViewById(R.id.recycler_view);
        BankSession.waitUntil("templates", () -> templateList.isShown()
                && rowTexts(templateList).contains("Шаблон перевода между своими счетами"));
        List<String> names = new ArrayList<>();
        // Every org-1 template name must be listed, and Портовые сборы must not be.
        for (JsonObject template : server.data().ofOrganization("templates", "org-1")) {
            names.add(template.get("templateName").getAsString());
        }
        assertTrue(rowTexts(templateList).containsAll(names));
        assertFalse(rowTexts(templateList).contains("Портовые сборы"));
        row(templateList, "Услуги связи").performClick();
        // Picking a template finishes the chooser. Its result code and intent are handed back to
        // the list through receiveResult, which then starts the form for template TPL-502.
        assertTrue(templates.isFinishing());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        assertSameIntent(PaymentFormBaseActivity.getIntentForTemplate(activity, PaymentOrderFormActivity.class, 1,
                "PO", "TPL-502", 3, null), shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signingTheCheckedOrdersOrOneOrderOpensTheSigningList() {
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
        // Checking 102 before 101 does not matter, because signListReferences sorts the
        // references.
        row(list, docNum("102")).findViewById(R.id.cb).performClick();
        row(list, docNum("101")).findViewById(R.id.cb).performClick();
        clickButton(activity, R.id.v_sign_list);
        assertEquals(Arrays.asList("PO-1001", "PO-1002"), signListReferences());

        // The send action on a single order opens the signing list with only that order.
        actionsOf(list, "103", MARKER).getMenu().performIdentifierAction(R.id.send, 0);
        assertEquals(Arrays.asList("PO-1003"), signListReferences());
    }

    @Test
    public void nothingCheckedAsksForASelectionAndAnActionTheBankRefusesShowsItsMessage() {
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
        // Both list buttons refuse to act with nothing checked. The toasts are reset in between,
        // so the second assertion cannot pass on the first toast.
        clickButton(activity, R.id.v_sign_send_list);
        assertEquals(activity.getString(R.string.select_docs), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        clickButton(activity, R.id.v_delete_list);
        assertEquals(activity.getString(R.string.select_docs), ShadowToast.getTextOfLatestToast());

        row(list, docNum("103")).findViewById(R.id.cb).performClick();
        clickButton(activity, R.id.v_delete_list);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Right after the positive click, the latest dialog is still the confirmation. The wait
        // therefore looks for a different, showing AlertDialog.
        Dialog confirmation = ShadowDialog.getLatestDialog();
        BankSession.waitUntil("refusal", () -> ShadowDialog.getLatestDialog() != confirmation
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The refusal message only has to start with the bank's action_not_available text. The
        // order must still exist on the server and in the list.
        assertTrue(message, message.startsWith(server.data().message("action_not_available")));
        assertNotNull(server.data().find("paymentOrders", "reference", "PO-1003"));
        assertTrue(shownDocNums(list).contains("103"));
    }

    @Test
    public void anEmptyListAndTheNextPagesAreShown() {
        // Moving the session to org-2 and removing all of org-2's orders gives the screen an empty
        // list, so its adapter holds 0 items.
        server.data().sessions.values().iterator().next().organizationId = "org-2";
        List<JsonObject> orders = server.data().table("paymentOrders");
        orders.removeAll(server.data().ofOrganization("paymentOrders", "org-2"));
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
        assertEquals(0, list.getAdapter().getItemCount());

        JsonObject model = server.data().find("paymentOrders", "reference", "PO-1001");
        // Twenty-five copies of PO-1001 are added under org-2, with docNums 1 to 25. The first
        // load shows 20 of them, and scrolling to position 19, the last loaded row, must bring in
        // the other 5, giving 25.
        for (int i = 1; i <= 25; i++) {
            JsonObject order = model.deepCopy();
            order.addProperty("organizationId", "org-2");
            order.addProperty("reference", "PO-3" + i);
            order.addProperty("docNum", String.valueOf(i));
            orders.add(order);
        }
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        BankSession.waitUntil("next page", () -> list.getAdapter().getItemCount() == 25 && !list.isLayoutRequested());
        Set<String> all = new HashSet<>();
        for (int i = 1; i <= 25; i++) {
            all.add(String.valueOf(i));
        }
        assertEquals(all, shownDocNums(list));
    }

    @Test
    public void comingBackToTheListReleasesTheSessionsLocks() {
        open(PaymentOrdersActivity.getIntent(RuntimeEnvironment.getApplication()));
        String session = server.data().sessions.keySet().iterator().next();
        List<JsonObject> locks = server.data().table("documentLocks");
        // One lock belongs to this session and one to another session. Only the first one may be
        // released.
        locks.add(lock("PO-1001", session));
        locks.add(lock("PO-2001", "another-session"));

        // Pausing and stopping starts no service. Coming back through restart, start and resume
        // starts UnlockDocumentsIntentService, which the test then runs itself.
        controller.pause().stop();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        controller.restart().start().resume();
        Intent unlock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UnlockDocumentsIntentService.class.getName(), unlock.getComponent().getClassName());
        Robolectric.buildIntentService(UnlockDocumentsIntentService.class, unlock).create().startCommand(0, 1);
        // Exactly one lock remains, and it belongs to the other session.
        BankSession.waitUntil("unlocked", () -> locks.size() == 1);
        assertEquals("another-session", locks.get(0).get("session").getAsString());
    }

    // region Helpers

    private void open(Intent intent) {
        // Both start and list come from DocumentListScreens. waitForList must finish before a test
        // reads rows.
        controller = start(PaymentOrdersActivity.class, intent);
        activity = controller.get();
        list = list(activity);
        waitForList(list);
    }

    /**
     * The organization's current orders dated from the 1st of this month: the list's default.
     */
    private Set<String> expectedThisMonth() {
        // The threshold is the 1st of this month at midnight: the first eight characters of
        // BankData.formatDate are kept and six zeros are appended. docDate is compared with it as
        // a string, so it is taken to be in the same form as formatDate's output.
        Calendar from = Calendar.getInstance();
        from.set(Calendar.DAY_OF_MONTH, 1);
        String first = BankData.formatDate(from.getTime()).substring(0, 8) + "000000";
        Set<String> numbers = new HashSet<>();
        for (JsonObject order : server.data().ofOrganization("paymentOrders", "org-1")) {
            // Archived orders are left out, because the default list shows only current ones.
            if (!order.get("archive").getAsBoolean() && order.get("docDate").getAsString().compareTo(first) >= 0) {
                numbers.add(order.get("docNum").getAsString());
            }
        }
        // This guards the data: at least two current orders must fall in this month, or the
        // default-list checks would prove little.
        assertTrue(numbers.size() > 1);
        return numbers;
    }

    /**
     * This set keeps org-1 orders whose statusCode is among the given ones, whether archived or
     * not.
     */
    private Set<String> withStatuses(String... statuses) {
        Set<String> numbers = new HashSet<>();
        for (JsonObject order : server.data().ofOrganization("paymentOrders", "org-1")) {
            if (Arrays.asList(statuses).contains(order.get("statusCode").getAsString())) {
                numbers.add(order.get("docNum").getAsString());
            }
        }
        return numbers;
    }

    /**
     * The texts of the actions the bank offers in the status, in the menu's order.
     */
    private List<String> titles(String status) {
        List<String> codes = new ArrayList<>();
        // The allowed action codes come from the server's directiveStatuses entry for the status.
        for (JsonElement code : server.data().object("directiveStatuses").getAsJsonObject(status).getAsJsonArray("actions")) {
            codes.add(code.getAsString());
        }
        List<String> titles = new ArrayList<>();
        String[] menuOrder = {"sign", "send", "remove_signature", "copy_po", "status_chronology", "save_as_pdf",
                "save_as_excel", "move_to_archive", "take_from_archive", "delete"};
        // Titles follow the fixed menu order, not the bank's order, and codes missing from
        // menuOrder are dropped. For example, codes [delete, sign] give [message(sign),
        // message(delete)].
        for (String code : menuOrder) {
            if (codes.contains(code)) {
                titles.add(server.data().message(code));
            }
        }
        return titles;
    }

    private List<String> signListReferences() {
        List<String> references = new ArrayList<>();
        for (PaymentOrderSign order : signList(activity).getPaymentOrderList()) {
            references.add(order.getDirective().getReference());
        }
        // Sorting makes the comparison independent of the order in which the signing list holds
        // its orders.
        java.util.Collections.sort(references);
        return references;
    }

    /**
     * A lock record holds only the reference and the session that locked it, which is all the
     * unlock test reads.
     */
    private static JsonObject lock(String reference, String session) {
        JsonObject lock = new JsonObject();
        lock.addProperty("reference", reference);
        lock.addProperty("session", session);
        return lock;
    }

    // endregion
}
