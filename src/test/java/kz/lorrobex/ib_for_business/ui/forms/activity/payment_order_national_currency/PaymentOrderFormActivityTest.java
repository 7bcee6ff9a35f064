/*
 * Robolectric tests drive the payment order form through the app's own screens against the bank
 * stub returned by signing in, then read that stub's stored tables to confirm what was saved. Each
 * test opens a form either new, through newForm (getIntent with 1, a type and no reference), or
 * stored (getIntent with 2, a type and a reference). It fills fields through the shared screen
 * helpers and waits on labelled conditions before asserting. Screens the form starts are not run
 * on their own: the tests take the started intent from the shadow, build that activity, and hand
 * its result back with receiveResult. The server field, set before each test, is the only state
 * the tests share.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.payment_order.sign.PaymentOrderSign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.document_templates.DocumentTemplatesActivity;
import kz.lorrobex.ib_for_business.ui.filters.form_references.contractor_form_name.ContractorFormNameFilterActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.forms.caldroid.CaldroidSingleActivity;
import kz.lorrobex.ib_for_business.ui.forms.references.ReferenceActivity;
import kz.lorrobex.ib_for_business.ui.menu.MenuScreens;
import kz.lorrobex.ib_for_business.ui.payment_orders.PaymentOrdersActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type.ChooseDirectiveTypeDialog;
import kz.lorrobex.ib_for_business.ui.sign_document.list.SignListActivity;

import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.clickButton;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.buttons;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.click;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.context;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.field;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.idle;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.pickFromReference;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.result;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.TYPING_PAUSE;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.start;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.texts;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.type;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment order form (PO, OWN): new and stored orders, the lookups and references, check and save */
@RunWith(RobolectricTestRunner.class)
public class PaymentOrderFormActivityTest {

    /**
     * Stub server from the sign-in; its data() tables are where the tests find the orders,
     * contractors and templates the form saved.
     */
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the field always holds the server this sign-in returned before
        // the test's first step.
        server = BankSession.signIn("director");
    }

    @Test
    public void anOrderMadeFromTheListThroughTheReferencesIsCheckedSavedListedAndMadeIntoATemplate() {
        // Starts from the orders list rather than a direct intent, so the new-order button, the
        // type dialog and the list's launch intent are all part of the path under test.
        PaymentOrdersActivity orders = openList();
        clickButton(orders, R.id.v_new_payment_order);
        RecyclerView types = typeDialog(orders);
        MenuScreens.row(types, "Платёжное поручение").performClick();
        // The form is built from the intent the list recorded as started, which is the same intent
        // that tapping the type row produced.
        PaymentOrderFormActivity form = start(PaymentOrderFormActivity.class, shadowOf(orders).getNextStartedActivity());
        assertEquals("KZ86125KZT5004100100", value(form, "senderIban"));
        // The balance text is searched across the whole container, so the test does not depend on
        // which view shows it, only that the formatted line appears.
        BankSession.waitUntil("the account's balance", () -> MenuScreens.texts(form.findViewById(R.id.vg_container))
                .contains(form.getString(R.string.account_balance) + ": 15 000 000.00 KZT"));

        // The beneficiary the user types: the bank comes from the IBAN, the BIC from the banks'
        // reference, the KNP from its reference, and the server suggests the purpose.
        type(form, "contractorForm.name", "ТОО «Восток Снаб»");
        type(form, "contractorForm.bin", "160540012345");
        type(form, "contractorAccountForm.iban", "KZ12601A871009999999");
        BankSession.waitUntil("the IBAN's bank", () -> MenuScreens.texts(form.findViewById(R.id.vg_container))
                .contains("АО «Народный Сберегательный Банк»"));
        // Picking the BIC from its reference is what fills the correspondent account asserted
        // next, so the order of these two steps matters.
        pickFromReference(form, "contractorAccountForm.bic", "NSBKKZKX");
        assertEquals("KZ40601NBK0000000601", value(form, "contractorAccountForm.corAccount"));
        pickFromReference(form, "knp", "Оплата за товары, работы и услуги");
        assertEquals("710", value(form, "knp"));
        type(form, "amount", "250000.50");
        type(form, "assign", "Оплата по счёту №12");
        // The read-only purpose is built from the chosen KNP, the typed amount and the currency,
        // so it can only be checked after all three are set.
        BankSession.waitUntil("suggested purpose", () -> "Оплата за товары, работы и услуги. Сумма 250000.50 KZT, без НДС"
                .equals(value(form, "roAssign")));

        // The first check is meant to fail: the beneficiary's KBE is still empty, and the error
        // text on that field is what the next assertion reads.
        click(form, R.id.btn_check);
        BankSession.waitUntil("check", () -> result(form).contains(form.getString(R.string.form_errors)));
        assertTrue(texts(form, "contractorForm.kbe").contains("Заполните поле"));
        type(form, "contractorForm.kbe", "17");
        // Lets the typing pause pass before checking; the tests do this after the last typed value
        // whenever the next step checks or saves the form.
        idle(TYPING_PAUSE);
        click(form, R.id.btn_check);
        BankSession.waitUntil("check", () -> result(form).contains(form.getString(R.string.form_ok)));
        assertFalse(texts(form, "contractorForm.kbe").contains("Заполните поле"));

        click(form, R.id.btn_save);
        // The intent kept here is reused below to open the list exactly as the form asked for it,
        // instead of a fresh list intent.
        Intent backToList = waitForNextStarted(form);
        assertEquals(form.getString(R.string.form_save_ok), ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.data().find("paymentOrders", "receiverIban", "KZ12601A871009999999");
        assertEquals("ТОО «Восток Снаб»", saved.get("receiverName").getAsString());
        assertEquals("NSBKKZKX", saved.get("receiverBic").getAsString());
        // compareTo ignores scale: 250000.50 and 250000.5 compare as 0, whereas BigDecimal.equals
        // would call them different.
        assertEquals(0, saved.get("amount").getAsBigDecimal().compareTo(new BigDecimal("250000.50")));
        assertEquals("NEW", saved.get("statusCode").getAsString());
        // Saving a new beneficiary also leaves a contractor record keyed by its IBAN, which the
        // autocomplete and reference use in other tests.
        assertNotNull(server.data().find("contractors", "iban", "KZ12601A871009999999"));

        // The list shows it; opened from there, it makes a template.
        PaymentOrdersActivity list = openList(backToList);
        RecyclerView rows = list.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        // Rows are found by their document number, formatted through the same doc_num string the
        // list uses, with the number the server assigned.
        View row = MenuScreens.row(rows, list.getString(R.string.doc_num, saved.get("docNum").getAsString()));
        assertTrue(MenuScreens.texts(row).contains("ТОО «Восток Снаб»"));
        // The click goes to the row's container view, which opens the stored order in a new form.
        row.findViewById(R.id.vg_container).performClick();
        PaymentOrderFormActivity stored = start(PaymentOrderFormActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("ТОО «Восток Снаб»", value(stored, "contractorForm.name"));
        // Making a template starts another form with the stored order's fields and finishes the
        // stored one, as the next two assertions show.
        click(stored, R.id.btn_new_template);
        PaymentOrderFormActivity template = start(PaymentOrderFormActivity.class, shadowOf(stored).getNextStartedActivity());
        assertTrue(stored.isFinishing());
        assertEquals("KZ12601A871009999999", value(template, "contractorAccountForm.iban"));
        type(template, "templateName", "Восток Снаб, поставки");
        click(template, R.id.btn_save_template);
        // After saving a template the form goes to the templates screen, not back to the orders
        // list.
        Intent templates = waitForNextStarted(template);
        assertEquals(DocumentTemplatesActivity.class.getName(), templates.getComponent().getClassName());
        JsonObject made = server.data().find("templates", "templateName", "Восток Снаб, поставки");
        assertEquals("ТОО «Восток Снаб»", made.get("receiverName").getAsString());
        assertEquals("710", made.get("knp").getAsString());
    }

    @Test
    public void theBeneficiaryIsPickedFromTheAutocompleteOrItsFilteredReference() {
        PaymentOrderFormActivity form = newForm("PO");

        type(form, "contractorForm.name", "степь");
        AutoCompleteTextView name = field(form, "contractorForm.name").findViewById(R.id.et_text);
        // Typing a fragment of the name makes the adapter fill asynchronously; the test waits for
        // exactly one suggestion before reading it.
        BankSession.waitUntil("suggestions", () -> name.getAdapter().getCount() == 1);
        ListAdapter suggestions = name.getAdapter();
        // The suggestion row is rendered straight from the adapter, with no parent, so its title
        // and extra line can be read and its container clicked.
        android.view.View suggestion = suggestions.getView(0, null, null);
        assertEquals("ТОО «Степь Сервис»", ((android.widget.TextView) suggestion.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("KZ12601A871001234567", ((android.widget.TextView) suggestion.findViewById(R.id.tv_additional)).getText().toString());
        suggestion.findViewById(R.id.vg_container).performClick();
        // The pause lets the chosen suggestion spread into the other fields before they are read.
        idle(300);
        assertEquals("ТОО «Степь Сервис»", value(form, "contractorForm.name"));
        assertEquals("KZ12601A871001234567", value(form, "contractorAccountForm.iban"));
        // One pick fills the BIN, KBE, IBAN and BIC together from the stored beneficiary, not only
        // the name.
        assertEquals("110440098765", value(form, "contractorForm.bin"));
        assertEquals("17", value(form, "contractorForm.kbe"));
        assertEquals("NSBKKZKX", value(form, "contractorAccountForm.bic"));

        // The beneficiaries' reference, narrowed by its filter screen to one name.
        field(form, "contractorForm.name").findViewById(R.id.iv_open_reference).performClick();
        // The reference icon starts the reference screen for a result; the test builds that screen
        // itself from the recorded request.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        ReferenceActivity reference = Robolectric.buildActivity(ReferenceActivity.class, request.intent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = reference.findViewById(R.id.recycler_view);
        // Four rows are the unfiltered beneficiaries; the later count of one proves the filter
        // narrowed the list.
        BankSession.waitUntil("beneficiaries", () -> list.getAdapter().getItemCount() == 4);
        shadowOf(reference).clickMenuItem(R.id.item_open_filter);
        ShadowActivity.IntentForResult filterRequest = shadowOf(reference).getNextStartedActivityForResult();
        assertEquals(ContractorFormNameFilterActivity.class.getName(), filterRequest.intent.getComponent().getClassName());
        ContractorFormNameFilterActivity filter = Robolectric.buildActivity(ContractorFormNameFilterActivity.class,
                filterRequest.intent).setup().get();
        ((android.widget.EditText) filter.findViewById(R.id.v_contractor_name).findViewById(R.id.et)).setText("меркурий");
        shadowOf(filter).clickMenuItem(R.id.item_apply);
        // The filter screen's result is handed back to the reference by hand, with the filter
        // request's own intent, as the system would do on return.
        shadowOf(reference).receiveResult(filterRequest.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        BankSession.waitUntil("filtered", () -> list.getAdapter().getItemCount() == 1);
        MenuScreens.row(list, "ТОО «Меркурий»").performClick();
        // The same is done one level up: the reference's result, set by the row click, goes back
        // to the form under the form's original request.
        shadowOf(form).receiveResult(request.intent, shadowOf(reference).getResultCode(), shadowOf(reference).getResultIntent());
        idle(300);
        assertEquals("ТОО «Меркурий»", value(form, "contractorForm.name"));
        assertEquals("KZ07926180000123456E", value(form, "contractorAccountForm.iban"));
        assertEquals("MRKBKZKA", value(form, "contractorAccountForm.bic"));
    }

    @Test
    public void aStoredOrderOpensWithItsFieldsAndTheEditIsSaved() {
        // Opens a stored order by its reference; the fields asserted next come from the server's
        // copy, not from anything typed.
        PaymentOrderFormActivity form = start(PaymentOrderFormActivity.class,
                PaymentFormBaseActivity.getIntent(context(), PaymentOrderFormActivity.class, 2, "PO", "PO-1001"));
        assertEquals("ТОО «Степь Сервис»", value(form, "contractorForm.name"));
        assertEquals("KZ12601A871001234567", value(form, "contractorAccountForm.iban"));
        assertEquals("450000.00", value(form, "amount"));
        assertEquals("710", value(form, "knp"));
        // The stored order lacks the beneficiary's KBE: the form shows the check's error at once.
        assertTrue(texts(form, "contractorForm.kbe").contains("Заполните поле"));

        // The chief signer is empty on this stored order too, so it is set through the spinner
        // before the check can pass.
        assertTrue(texts(form, "chief").contains("Заполните поле"));
        choose(form, "chief", "Ахметов Ерлан Серикович");
        type(form, "contractorForm.kbe", "17");
        // An amount far above the sender's funds makes the check return the lack-of-funds message
        // rather than a field error.
        type(form, "amount", "20000000");
        idle(TYPING_PAUSE);
        click(form, R.id.btn_check);
        BankSession.waitUntil("check", () -> result(form).contains("Недостаточно средств на счёте отправителя"));

        // A smaller amount is then accepted, and saving returns to the orders list with the new
        // amount and KBE stored.
        type(form, "amount", "460000");
        idle(TYPING_PAUSE);
        click(form, R.id.btn_save);
        assertEquals(PaymentOrdersActivity.class.getName(), waitForNextStarted(form).getComponent().getClassName());
        JsonObject order = server.data().find("paymentOrders", "reference", "PO-1001");
        assertEquals(0, order.get("amount").getAsBigDecimal().compareTo(new java.math.BigDecimal("460000")));
        assertEquals("17", order.get("receiverKbe").getAsString());
    }

    @Test
    public void anOrderLikeOneOfTodaysGetsTheSimilarDocumentsWarning() {
        PaymentOrderFormActivity form = newForm("PO");
        // Beneficiary, KNP, amount and purpose are set to match an order the server already holds
        // for today.
        pickFromReference(form, "contractorForm.name", "ТОО «Степь Сервис»");
        pickFromReference(form, "knp", "Оплата за товары, работы и услуги");
        type(form, "amount", "450000");
        type(form, "assign", "Оплата за услуги");
        idle(TYPING_PAUSE);

        click(form, R.id.btn_check);
        BankSession.waitUntil("check", () -> result(form).contains(form.getString(R.string.form_ok)));
        // The similar-documents notice comes with a passing check; it is a warning, not an error
        // that blocks the result.
        assertTrue(result(form).contains(form.getString(R.string.similar_documents)));

        // Changing the amount by one is enough to make the order no longer match, so the warning
        // must disappear.
        type(form, "amount", "450001");
        idle(TYPING_PAUSE);
        click(form, R.id.btn_check);
        BankSession.waitUntil("check", () -> !result(form).contains(form.getString(R.string.similar_documents)));
    }

    @Test
    public void leavingAsksWhetherToSave() {
        PaymentOrderFormActivity form = newForm("PO");
        type(form, "amount", "1000");
        idle(TYPING_PAUSE);
        // Table size before leaving, so the test can show that neither answer in the dialog adds
        // an order.
        int orders = server.data().table("paymentOrders").size();

        form.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(MenuScreens.texts(dialog.getWindow().getDecorView()).contains(form.getString(R.string.form_save_confirmation)));
        // The positive answer tries to save; with only the amount filled the server refuses, the
        // refusal dialog shows, and the form is not finished.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving an incomplete order: the server refuses it, and the form stays.
        BankSession.waitUntil("refusal", () -> ShadowDialog.getLatestDialog().isShowing() && MenuScreens.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Проверьте заполнение полей"));
        assertFalse(form.isFinishing());
        assertEquals(orders, server.data().table("paymentOrders").size());

        form.onBackPressed();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // On the second back press the negative answer leaves without saving: the form finishes
        // and the table size is unchanged.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(form.isFinishing());
        assertEquals(orders, server.data().table("paymentOrders").size());
    }

    @Test
    public void theValueDateIsPickedInTheCalendarAmongTheAllowedDates() {
        PaymentOrderFormActivity form = newForm("PO");
        field(form, "valDate").findViewById(R.id.vg_date_container).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CaldroidSingleActivity.class.getName(), request.intent.getComponent().getClassName());
        // The form passes the allowed value dates to the calendar as a string array extra; this
        // test expects five.
        String[] allowed = request.intent.getStringArrayExtra("allowValDates");
        assertEquals(5, allowed.length);

        CaldroidSingleActivity calendar = Robolectric.buildActivity(CaldroidSingleActivity.class, request.intent).setup().get();
        idle(300);
        // The last allowed date is picked, so the value is one the form did not already show by
        // default.
        pickDay(calendar, allowed[4]);
        calendar.findViewById(R.id.btn_apply).performClick();
        // Applying a date finishes the calendar, and its result is then handed back to the form
        // under the original request.
        assertTrue(calendar.isFinishing());
        shadowOf(form).receiveResult(request.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        idle(200);
        // The field shows the date in the same dd.MM.yyyy text the extra used, since pickDay
        // parses the extra with that pattern.
        assertEquals(allowed[4], value(form, "valDate"));
    }

    @Test
    public void anOwnTransferGoesToAnotherAccountOfTheOrganization() {
        PaymentOrderFormActivity form = newForm("OWN");
        // In OWN mode the beneficiary is the organization itself, filled in before any input.
        assertEquals("ТОО «Алатау Трейд»", value(form, "contractorForm.name"));
        assertEquals("150340012345", value(form, "contractorForm.bin"));
        // The receiving accounts: the organization's others in the sender's currency.
        android.widget.Spinner accounts = field(form, "contractorAccountForm.iban").findViewById(R.id.spinner);
        List<String> choices = new java.util.ArrayList<>();
        // Position 0 is left out of the choices, and selecting 1 below picks the first account in
        // the list.
        for (int i = 1; i < accounts.getAdapter().getCount(); i++) {
            choices.add(((kz.lorrobex.ib_for_business.data.models.spinner.SpinnerObjectParent) accounts.getAdapter().getItem(i))
                    .getSpinnerValue());
        }
        // Exactly one other account qualifies, so the list holds a single IBAN.
        assertEquals(Arrays.asList("KZ75125KZT6004100300"), choices);
        accounts.setSelection(1);
        idle(300);
        assertEquals("KZ75125KZT6004100300", value(form, "contractorAccountForm.iban"));
        BankSession.waitUntil("the account's bank", () -> MenuScreens.texts(form.findViewById(R.id.vg_container))
                .contains("АО «Стандарт Банк»"));
        pickFromReference(form, "contractorAccountForm.bic", "STBKKZKA");
        pickFromReference(form, "knp", "Перевод собственных денег между своими счетами");
        type(form, "amount", "1000000");
        type(form, "assign", "Пополнение депозита");
        idle(TYPING_PAUSE);
        click(form, R.id.btn_save);
        assertEquals(PaymentOrdersActivity.class.getName(), waitForNextStarted(form).getComponent().getClassName());
        JsonObject saved = server.data().find("paymentOrders", "assign", "Пополнение депозита");
        // The saved order keeps its OWN type code, set by the type the form was opened with.
        assertEquals("OWN", saved.get("dtCode").getAsString());
        assertEquals("KZ75125KZT6004100300", saved.get("receiverIban").getAsString());
    }

    /**
     * Picks the item with the title in the field's spinner.
     */
    private static void choose(PaymentOrderFormActivity form, String paramName, String title) {
        android.widget.Spinner spinner = field(form, paramName).findViewById(R.id.spinner);
        // Scans from position 0 and stops at the first title match, so with duplicate titles the
        // earliest one is selected.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (title.equals(((kz.lorrobex.ib_for_business.data.models.spinner.SpinnerObjectParent) spinner.getAdapter().getItem(i))
                    .getSpinnerTitle(form))) {
                spinner.setSelection(i);
                idle(200);
                return;
            }
        }
        // Failing here names the missing title and field, rather than letting a later assertion
        // fail with less context.
        throw new AssertionError("no " + title + " in " + paramName);
    }

    @Test
    public void signingFromTheFormOpensTheSigningList() {
        // A signed order waiting for the second signature: read-only, signed and sent as it is.
        PaymentOrderFormActivity signed = start(PaymentOrderFormActivity.class,
                PaymentFormBaseActivity.getIntent(context(), PaymentOrderFormActivity.class, 2, "OWN", "PO-1003"));
        // A signed order waiting for the second signature offers only sending and making a
        // template: no save or check buttons.
        assertEquals(Arrays.asList(signed.getString(R.string.btn_sign_send_label), signed.getString(R.string.btn_new_template_label)),
                buttons(signed));
        assertTrue(texts(signed, "amount").contains("5000000.00"));
        click(signed, R.id.btn_sign_send);
        // Signing from a read-only form goes straight to the signing list with this one order,
        // with nothing saved first.
        assertEquals(Arrays.asList("PO-1003"), signListReferences(signed));

        // An editable one is saved first; the server's field errors come back on the form.
        PaymentOrderFormActivity form = start(PaymentOrderFormActivity.class,
                PaymentFormBaseActivity.getIntent(context(), PaymentOrderFormActivity.class, 2, "PO", "PO-1002"));
        click(form, R.id.btn_save_sign);
        BankSession.waitUntil("errors", () -> result(form).contains(form.getString(R.string.form_errors)));
        assertTrue(texts(form, "chief").contains("Заполните поле"));
        // peek, unlike getNextStartedActivity, leaves the intent in place; null here means the
        // failed save started no screen.
        assertNull(shadowOf(form).peekNextStartedActivity());
        choose(form, "chief", "Ахметов Ерлан Серикович");
        type(form, "contractorForm.kbe", "19");
        idle(TYPING_PAUSE);
        // With the errors corrected, save-sign-send saves the order and then opens the signing
        // list for it.
        click(form, R.id.btn_save_sign_send);
        assertEquals(Arrays.asList("PO-1002"), signListReferences(form));
        assertEquals("19", server.data().find("paymentOrders", "reference", "PO-1002").get("receiverKbe").getAsString());
    }

    private static List<String> signListReferences(PaymentOrderFormActivity form) {
        // Waits for the screen the form starts, checks it is the signing list, and returns the
        // order references from its signList extra in their order.
        Intent started = waitForNextStarted(form);
        assertEquals(SignListActivity.class.getName(), started.getComponent().getClassName());
        List<String> references = new java.util.ArrayList<>();
        for (PaymentOrderSign order : ((SignList) started.getParcelableExtra("signList")).getPaymentOrderList()) {
            references.add(order.getDirective().getReference());
        }
        return references;
    }

    private static PaymentOrdersActivity openList() {
        // Opens the list with the activity's own launch intent, as the app would.
        return openList(PaymentOrdersActivity.getIntent(context()));
    }

    private static PaymentOrdersActivity openList(Intent intent) {
        PaymentOrdersActivity list = Robolectric.buildActivity(PaymentOrdersActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        // The list counts as ready only once the rows are shown, non-empty and laid out with no
        // adapter updates pending, so rows can be found and clicked.
        BankSession.waitUntil("list", () -> rows.isShown() && rows.getAdapter().getItemCount() > 0
                && !rows.isLayoutRequested() && !rows.hasPendingAdapterUpdates());
        return list;
    }

    private static RecyclerView typeDialog(PaymentOrdersActivity list) {
        // A short pause lets the type dialog fragment be added before the fragment manager is
        // searched.
        idle(100);
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChooseDirectiveTypeDialog) {
                // The dialog's rows load asynchronously, so the method waits for the payment order
                // row before returning the list.
                RecyclerView types = fragment.getView().findViewById(R.id.recycler_view);
                BankSession.waitUntil("types", () -> MenuScreens.rowTexts(types).contains("Платёжное поручение"));
                return types;
            }
        }
        // Fails the test when no fragment of the dialog's type is attached.
        throw new AssertionError("no type dialog");
    }

    private PaymentOrderFormActivity newForm(String type) {
        // New forms use 1 with no reference; stored ones in the tests use 2 with a reference.
        return start(PaymentOrderFormActivity.class,
                PaymentFormBaseActivity.getIntent(context(), PaymentOrderFormActivity.class, 1, type, null));
    }

    private static Intent waitForNextStarted(PaymentOrderFormActivity form) {
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity takes
        // it off the shadow's queue and a second call would not return it.
        final Intent[] started = new Intent[1];
        BankSession.waitUntil("next screen", () -> (started[0] = shadowOf(form).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Taps the day (dd.MM.yyyy) in the calendar's grid of the month shown.
     */
    private static void pickDay(CaldroidSingleActivity calendar, String day) {
        com.roomorama.caldroid.CaldroidFragment caldroid = (com.roomorama.caldroid.CaldroidFragment)
                calendar.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The day string is parsed with the same pattern the form's dates use, then the calendar
        // is moved to its month.
        java.util.Date date = kz.lorrobex.ib_for_business.utils.DateTimeUtils.convertStringToDate(day, "dd.MM.yyyy");
        caldroid.moveToDate(date);
        // The pause lets the calendar rebuild its pages for the new month before their grids are
        // read.
        idle(300);
        // The grid's cells hold date4j DateTime values, so the date is converted to that type for
        // indexOf to match.
        hirondelle.date4j.DateTime dateTime = com.roomorama.caldroid.CalendarHelper.convertDateToDateTime(date);
        // The calendar keeps several month pages at once, so each page is tried until one showing
        // the target month is found.
        for (com.roomorama.caldroid.DateGridFragment page : caldroid.getFragments()) {
            android.widget.GridView grid = page.getGridView();
            com.roomorama.caldroid.CaldroidGridAdapter adapter = (com.roomorama.caldroid.CaldroidGridAdapter) grid.getAdapter();
            // A page shows whole weeks; the day in its middle is of the page's month.
            if (!adapter.getDatetimeList().get(15).getMonth().equals(dateTime.getMonth())) {
                continue;
            }
            // The position found is clicked through the grid itself, passing the rendered cell and
            // the position as the id, as a user's tap would.
            int position = adapter.getDatetimeList().indexOf(dateTime);
            grid.performItemClick(adapter.getView(position, null, grid), position, position);
            return;
        }
        // Reached when no page shows the month of the day, so the pick would be silently lost.
        throw new AssertionError("no page shows " + day);
    }
}
