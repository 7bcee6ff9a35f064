/*
 * Signs in as "director", opens the templates list and waits until its rows appear, and each test
 * then works on that list. The first test rebuilds the expected rows from the server's templates.
 * It then drives the filter screen by hand and passes its result back to the list. The second
 * checks that deleting needs a checked row and a confirmation, and that the record leaves the
 * server. The third checks the intents for opening a template and for starting a new one from a
 * chosen type. names() reads the row texts with empty ones dropped.
 */
package kz.lorrobex.ib_for_business.ui.document_templates;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.filters.document_templates.DocumentTemplatesFilterActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency.PaymentOrderFormActivity;

import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.assertSameIntent;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.clickButton;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.directiveTypes;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.row;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.rowTexts;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The templates list: the templates (the "document templates" item), their filter, delete, new and open. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTemplatesActivityTest {

    private BankServer server;
    private DocumentTemplatesActivity activity;
    /**
     * The recycler inside the view pager; names() and the row lookups all read it.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = BankSession.signIn("director");
        activity = start(DocumentTemplatesActivity.class).get();
        list = activity.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        // Waits on the type label rather than a name, since every row shows one of two labels and
        // this one proves the rows are bound.
        BankSession.waitUntil("templates", () -> list.isShown() && rowTexts(list).contains("Шаблон перевода между своими счетами"));
    }

    @Test
    public void theListShowsTheOrganizationsTemplatesAndTheFilterNarrowsIt() {
        // Each template adds its name and then its type label, in server order, to mirror the
        // non-empty row texts.
        List<String> shown = new ArrayList<>();
        for (JsonObject template : server.data().ofOrganization("templates", "org-1")) {
            shown.add(template.get("templateName").getAsString());
            // Only the "PO" code gets the payment order label; every other code gets the
            // own-accounts label.
            shown.add("PO".equals(template.get("directiveTypeCode").getAsString())
                    ? "Шаблон платёжного поручения" : "Шаблон перевода между своими счетами");
        }
        assertEquals(shown, names());

        shadowOf(activity).clickMenuItem(R.id.item_open_filter);
        // peek leaves the request queued; it is consumed later by getNextStartedActivityForResult
        // when the result is handed back.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // The filter is built from the request intent, so it starts with whatever the list passed
        // to it.
        DocumentTemplatesFilterActivity filter = Robolectric.buildActivity(DocumentTemplatesFilterActivity.class, request)
                .setup().get();
        Spinner type = filter.findViewById(R.id.v_directive_type_code).findViewById(R.id.spinner);
        // Picks the entry by its rendered text; there is no break, so the last matching entry
        // wins.
        for (int i = 0; i < type.getCount(); i++) {
            if ("Платёжное поручение".equals(((TextView) type.getAdapter().getView(i, null, type)).getText().toString())) {
                type.setSelection(i);
            }
        }
        ((EditText) filter.findViewById(R.id.v_template_name).findViewById(R.id.et)).setText("СВЯЗ");
        shadowOf(filter).clickMenuItem(R.id.item_apply);
        assertTrue(filter.isFinishing());
        // Robolectric does not deliver results between activities, so the filter's result code and
        // intent are passed to the list by hand.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // After filtering, exactly one template row must remain: its name followed by its type
        // label.
        BankSession.waitUntil("filtered", () -> names().equals(Arrays.asList("Услуги связи", "Шаблон платёжного поручения")));
    }

    @Test
    public void checkedTemplatesAreDeletedAfterConfirmation() {
        // Nothing is checked yet, so the delete button must only show the select-documents toast.
        clickButton(activity, R.id.v_delete_list);
        assertEquals(activity.getString(R.string.select_docs), ShadowToast.getTextOfLatestToast());

        row(list, "Услуги связи").findViewById(R.id.cb).performClick();
        clickButton(activity, R.id.v_delete_list);
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Also requiring another template to be present keeps the wait from passing on an empty or
        // half-loaded list.
        BankSession.waitUntil("deleted", () -> list.isShown() && !names().contains("Услуги связи")
                && names().contains("Пополнение депозита"));
        // The row deleted above is TPL-502, the same reference the open test below expects for it.
        assertNull(server.data().find("templates", "reference", "TPL-502"));
    }

    @Test
    public void aTemplateOpensAndANewOneStartsFromTheChosenType() {
        row(list, "Услуги связи").findViewById(R.id.vg_container).performClick();
        // Tapping the row's container, not its checkbox, opens the template in the payment order
        // form.
        assertSameIntent(PaymentFormBaseActivity.getIntentForTemplate(activity, PaymentOrderFormActivity.class, 2,
                "PO", "TPL-502", null, null), shadowOf(activity).getNextStartedActivity());

        // The new-template button shows a list of directive types; the chosen type decides the
        // intent's arguments.
        clickButton(activity, R.id.v_new_payment_order_template);
        RecyclerView typeList = directiveTypes(activity);
        BankSession.waitUntil("types", () -> rowTexts(typeList).contains("Шаблон перевода между своими счетами"));
        row(typeList, "Шаблон перевода между своими счетами").performClick();
        assertSameIntent(PaymentFormBaseActivity.getIntentForTemplate(activity, PaymentOrderFormActivity.class, 1,
                "OWN", null, 1, null), shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Row views also hold empty text views; dropping them keeps the comparisons to names and type
     * labels.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (String text : rowTexts(list)) {
            if (!text.isEmpty()) {
                names.add(text);
            }
        }
        return names;
    }
}
