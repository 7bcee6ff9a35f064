/*
 * Robolectric tests that drive the payment-order form in its template mode against the stub bank
 * server, signed in as a director, and then read back the server's tables to see what was stored.
 * Started activities are only recorded, so each test builds the next screen itself from the intent
 * the previous one sent. waitForNextStarted and openTemplates poll until the app's asynchronous
 * work has shown up. The three paths are: editing a stored template opened from the template list,
 * building a new template and then an order from it, and picking a template in the order list's
 * chooser to make an order.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.document_templates.DocumentTemplatesActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.menu.MenuScreens;
import kz.lorrobex.ib_for_business.ui.payment_orders.PaymentOrdersActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_template.ChooseTemplateActivity;

import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.clickButton;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.TYPING_PAUSE;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.buttons;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.click;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.context;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.idle;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.pickFromReference;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.start;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.texts;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.type;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The template forms: a new template and a stored one, saved under their names; a new order from a template */
@RunWith(RobolectricTestRunner.class)
public class PaymentOrderTemplateFormTest {

    /**
     * Stub server from this test's sign-in; its data() tables are where the assertions look for
     * the saved templates and orders.
     */
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test works with the server its own sign-in returned.
        server = BankSession.signIn("director");
    }

    @Test
    public void aTemplateFromTheListOpensItsFormAndIsSavedUnderItsNewName() {
        DocumentTemplatesActivity templates = openTemplates(DocumentTemplatesActivity.getIntent(context()));
        RecyclerView rows = templates.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        // The click goes to the row's container view, and the form it starts is only recorded; the
        // next line builds the form from that recorded intent.
        MenuScreens.row(rows, "Услуги связи").findViewById(R.id.vg_container).performClick();
        PaymentOrderFormActivity form = start(PaymentOrderFormActivity.class, shadowOf(templates).getNextStartedActivity());
        // A stored template's form offers exactly one button, the save-template one, so the button
        // list must equal a one-item list.
        assertEquals(Arrays.asList(form.getString(R.string.btn_save_template_label)), buttons(form));
        assertEquals("Услуги связи", value(form, "templateName"));
        assertEquals("АО «КазТелеком Сервис»", value(form, "contractorForm.name"));
        // The amount is shown with two decimal places, so a whole sum appears with ".00".
        assertEquals("38500.00", value(form, "amount"));

        type(form, "templateName", "Связь и интернет");
        type(form, "amount", "41000");
        // Lets the main looper run past the typing pause so both typed values are taken in before
        // the save click.
        idle(TYPING_PAUSE);
        click(form, R.id.btn_save_template);
        // A successful save is seen as the next started screen, the template list; that intent is
        // kept so the same list can be opened and checked below.
        Intent list = waitForNextStarted(form);
        assertEquals(form.getString(R.string.form_save_ok), ShadowToast.getTextOfLatestToast());
        JsonObject template = server.data().find("templates", "reference", "TPL-502");
        assertEquals("Связь и интернет", template.get("templateName").getAsString());
        // compareTo ignores scale where equals does not, so a stored 41000.00 still matches 41000.
        assertEquals(0, template.get("amount").getAsBigDecimal().compareTo(new BigDecimal("41000")));
        DocumentTemplatesActivity shown = openTemplates(list);
        assertTrue(MenuScreens.rowTexts((RecyclerView) shown.findViewById(R.id.view_pager).findViewById(R.id.recycler_view))
                .contains("Связь и интернет"));
    }

    @Test
    public void aNewTemplateIsSavedOnlyUnderANameAndMakesNewOrders() {
        // A null reference opens an empty form for a new template; the same call with a stored
        // template's reference and 3 in place of the first 1 is used below for a new order.
        PaymentOrderFormActivity form = start(PaymentOrderFormActivity.class, PaymentFormBaseActivity.getIntentForTemplate(
                context(), PaymentOrderFormActivity.class, 1, "PO", null, 1, null));
        pickFromReference(form, "contractorForm.name", "ИП «Жумабаев»");
        // Row count taken before the first save, to show that the rejected save adds nothing.
        int count = server.data().table("templates").size();

        click(form, R.id.btn_save_template);
        // Saving with no template name is refused: the form shows an error under the name field
        // instead of starting another screen.
        BankSession.waitUntil("error", () -> texts(form, "templateName").contains("Заполните поле"));
        assertEquals(count, server.data().table("templates").size());

        type(form, "templateName", "Товары от Жумабаева");
        type(form, "contractorForm.kbe", "19");
        pickFromReference(form, "knp", "Оплата за товары, работы и услуги");
        type(form, "amount", "125000");
        type(form, "assign", "Оплата за товары");
        idle(TYPING_PAUSE);
        click(form, R.id.btn_save_template);
        // After a valid save the form hands off to the template list.
        assertEquals(DocumentTemplatesActivity.class.getName(), waitForNextStarted(form).getComponent().getClassName());
        JsonObject template = server.data().find("templates", "templateName", "Товары от Жумабаева");
        assertEquals("PO", template.get("directiveTypeCode").getAsString());
        // The receiver's IBAN was never typed; it came from picking the counterparty in the
        // reference.
        assertEquals("KZ39722S000001234001", template.get("receiverIban").getAsString());

        // A new order from it gets its own number, whatever the template's form held, and is saved.
        PaymentOrderFormActivity order = start(PaymentOrderFormActivity.class, PaymentFormBaseActivity.getIntentForTemplate(
                context(), PaymentOrderFormActivity.class, 1, "PO", template.get("reference").getAsString(), 3, null));
        assertNotEquals("", value(order, "docNum"));
        click(order, R.id.btn_save);
        assertEquals(PaymentOrdersActivity.class.getName(), waitForNextStarted(order).getComponent().getClassName());
        // The order is looked up by the number the form shows, so that number must be what the
        // server stored.
        JsonObject saved = server.data().find("paymentOrders", "docNum", value(order, "docNum"));
        assertEquals("KZ39722S000001234001", saved.get("receiverIban").getAsString());
        assertEquals(0, saved.get("amount").getAsBigDecimal().compareTo(new BigDecimal("125000")));
    }

    @Test
    public void aNewOrderFromAChosenTemplateIsSavedAsAnOrder() {
        PaymentOrdersActivity orders = Robolectric.buildActivity(PaymentOrdersActivity.class,
                PaymentOrdersActivity.getIntent(context())).setup().get();
        idle(500);
        clickButton(orders, R.id.v_new_payment_order_from_template);
        // The chooser is started for a result, which Robolectric only records; the test builds the
        // chooser from that intent, clicks a row, then passes the chooser's result code and intent
        // back with receiveResult.
        Intent choose = shadowOf(orders).getNextStartedActivityForResult().intent;
        ChooseTemplateActivity chooser = Robolectric.buildActivity(ChooseTemplateActivity.class, choose).setup().get();
        RecyclerView templates = chooser.findViewById(R.id.recycler_view);
        // The chooser loads its rows asynchronously, so the wait needs the list shown and the
        // named row present.
        BankSession.waitUntil("templates", () -> templates.isShown() && MenuScreens.rowTexts(templates).contains("Услуги связи"));
        MenuScreens.row(templates, "Услуги связи").performClick();
        shadowOf(orders).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Intent started = shadowOf(orders).getNextStartedActivity();
        assertEquals(PaymentOrderFormActivity.class.getName(), started.getComponent().getClassName());
        // The template chooser's start is left behind it.
        assertEquals(choose, shadowOf(orders).getNextStartedActivity());

        PaymentOrderFormActivity form = start(PaymentOrderFormActivity.class, started);
        assertEquals("АО «КазТелеком Сервис»", value(form, "contractorForm.name"));
        assertEquals("KZ55601A861000765432", value(form, "contractorAccountForm.iban"));
        assertEquals("38500.00", value(form, "amount"));
        assertNotEquals("", value(form, "docNum"));
        // The new order has no reference of its own yet; the template it came from keeps its
        // reference, checked at the end.
        assertNull(form.getReference());

        type(form, "contractorForm.kbe", "16");
        idle(TYPING_PAUSE);
        click(form, R.id.btn_save);
        assertEquals(PaymentOrdersActivity.class.getName(), waitForNextStarted(form).getComponent().getClassName());
        JsonObject order = server.data().find("paymentOrders", "docNum", value(form, "docNum"));
        assertEquals("KZ55601A861000765432", order.get("receiverIban").getAsString());
        // A freshly saved order has status code NEW.
        assertEquals("NEW", order.get("statusCode").getAsString());
        assertEquals("TPL-502", server.data().find("templates", "templateName", "Услуги связи").get("reference").getAsString());
    }

    /**
     * Builds the template list from the given intent and waits until its recycler is shown, has
     * rows, and has no pending layout or adapter updates, so rows can be found and clicked at
     * once.
     */
    private static DocumentTemplatesActivity openTemplates(Intent intent) {
        DocumentTemplatesActivity templates = Robolectric.buildActivity(DocumentTemplatesActivity.class, intent).setup().get();
        RecyclerView rows = templates.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        BankSession.waitUntil("templates", () -> rows.isShown() && rows.getAdapter().getItemCount() > 0
                && !rows.isLayoutRequested() && !rows.hasPendingAdapterUpdates());
        return templates;
    }

    /**
     * One-element array because the lambda may only capture effectively final locals; each poll
     * takes the next recorded start, so the first non-null intent is the one returned.
     */
    private static Intent waitForNextStarted(PaymentOrderFormActivity form) {
        final Intent[] started = new Intent[1];
        BankSession.waitUntil("next screen", () -> (started[0] = shadowOf(form).getNextStartedActivity()) != null);
        return started[0];
    }
}
