/*
 * Exercises the currency conversions list against the bank stub. It covers the default monthly
 * listing and its buttons, the regular and dashboard filters, signing, removing a signature, the
 * status chronology, deletion including a refusal, and the intents that open or create a
 * conversion. Shared DocumentListScreens helpers start the screen, open and apply filters, find
 * rows by document number and open a row's action popup. open() stores the controller, activity
 * and list for each test and waits for the list to load. Expected sets come from the stub's data
 * where possible, and changes are checked both on screen and in the stub's tables.
 */
package kz.lorrobex.ib_for_business.ui.conversions;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import bankstub.BankData;
import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.currency_conversion.sign.ConversionSign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.filters.conversions.ConversionsFilterActivity;
import kz.lorrobex.ib_for_business.ui.filters.dashboard.conversions.DashboardConversionsFilterActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.currency_conversion.CurrencyConversionFormActivity;
import kz.lorrobex.ib_for_business.ui.forms.services.UnlockDocumentsIntentService;
import kz.lorrobex.ib_for_business.ui.payment_orders.chronology.ChronologyActivity;

import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.actionsOf;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.applyFilter;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.assertSameIntent;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.clickButton;
import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.deliverFilterResult;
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
 * The currency conversions list, its filters, buttons, checking and each conversion's actions.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyConversionsActivityTest {

    /** The code that an action's menu title shows until the bank's actions are in. */
    private static final String MARKER = "status_chronology";

    private BankServer server;
    private ActivityController<CurrencyConversionsActivity> controller;
    private CurrencyConversionsActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = BankSession.signIn("director");
    }

    @Test
    public void theListShowsThisMonthsConversionsAndTheButtonsTheBankOffers() {
        // An intent with no operation gives the default listing of this month's conversions.
        open(CurrencyConversionsActivity.getIntent(RuntimeEnvironment.getApplication()));
        assertEquals(expectedThisMonth(), shownDocNums(list));
        // A row shows both amounts with their accounts and the bank's error texts.
        assertTrue(texts(row(list, docNum("20"))).containsAll(Arrays.asList("9 000 000.00 KZT", "KZ86125KZT5004100100",
                "18 500.00 EUR", "KZ17125EUR5004100102", "Ошибки в документе", "Счёт зачисления арестован")));
        // This amount is not among the rows of the default listing.
        assertFalse(rowTexts(list).contains("498 000.00 KZT"));

        View buttons = activity.findViewById(R.id.v_buttons);
        // The check is "not GONE", so an INVISIBLE button would pass as well.
        for (int id : new int[]{R.id.v_new_conversion, R.id.v_sign_send_list, R.id.v_sign_list, R.id.v_delete_list}) {
            assertTrue(buttons.findViewById(id).getVisibility() != View.GONE);
        }
    }

    @Test
    public void theFilterNarrowsTheListAndItsResetBringsBackTheDefault() {
        open(CurrencyConversionsActivity.getIntent(RuntimeEnvironment.getApplication()));
        ConversionsFilterActivity filter = openFilter(activity, ConversionsFilterActivity.class);
        // Filter: KZT as the receiving currency and 1500 in the sent-amount "from" field.
        select(filter, R.id.v_currency_code_to, "KZT");
        ((EditText) filter.findViewById(R.id.v_amount_sent_from).findViewById(R.id.et)).setText("1500");
        applyFilter(activity, filter);
        // Only conversion 22 matches both conditions.
        BankSession.waitUntil("filtered", () -> shownDocNums(list).equals(new HashSet<>(Arrays.asList("22"))));

        filter = openFilter(activity, ConversionsFilterActivity.class);
        // The reopened filter shows the values that were last applied.
        assertEquals("1500", ((EditText) filter.findViewById(R.id.v_amount_sent_from).findViewById(R.id.et)).getText().toString());
        // Reset sends back the default filter, which restores this month's list.
        filter.findViewById(R.id.btn_reset).performClick();
        deliverFilterResult(activity, filter);
        BankSession.waitUntil("default list", () -> shownDocNums(list).equals(expectedThisMonth()));
    }

    @Test
    public void theDashboardsOperationListsItsConversionsAndItsFilterSwitchesTheOperation() {
        // The FOR_SIGN operation lists conversions 21 and 22 only.
        open(CurrencyConversionsActivity.getIntent(RuntimeEnvironment.getApplication(), "FOR_SIGN"));
        assertEquals(new HashSet<>(Arrays.asList("21", "22")), shownDocNums(list));

        DashboardConversionsFilterActivity filter = openFilter(activity, DashboardConversionsFilterActivity.class);
        // Choosing another operation replaces the list with that operation's conversions, here 20
        // alone.
        select(filter, R.id.v_operation, "Неисполненные");
        applyFilter(activity, filter);
        BankSession.waitUntil("with errors", () -> shownDocNums(list).equals(new HashSet<>(Arrays.asList("20"))));
    }

    @Test
    public void signingTheCheckedConversionsOrOneConversionOpensTheSigningList() {
        open(CurrencyConversionsActivity.getIntent(RuntimeEnvironment.getApplication()));
        // Checkbox clicks mark the rows that the list buttons act on.
        row(list, docNum("22")).findViewById(R.id.cb).performClick();
        row(list, docNum("21")).findViewById(R.id.cb).performClick();
        clickButton(activity, R.id.v_sign_send_list);
        SignList signList = signList(activity);
        // references() sorts, so the checking order does not matter; 22 and 21 give CV-3004 and
        // CV-3001.
        assertEquals(Arrays.asList("CV-3001", "CV-3004"), references(signList));
        // The KZT total of both, with trailing zeros stripped so the scale does not matter, is
        // 2240000.
        assertEquals("2240000", signList.getSumTotalMap().get("KZT").stripTrailingZeros().toPlainString());

        // The row's own sign action builds a list holding only that conversion.
        actionsOf(list, "21", MARKER).getMenu().performIdentifierAction(R.id.sign, 0);
        assertEquals(Arrays.asList("CV-3001"), references(signList(activity)));
    }

    @Test
    public void aSignatureIsRemovedTheChronologyOpensAndAConversionIsDeleted() {
        open(CurrencyConversionsActivity.getIntent(RuntimeEnvironment.getApplication()));
        PopupMenu actions = actionsOf(list, "22", MARKER);
        // For conversion 22 the menu shows exactly these four titles in this order.
        assertEquals(Arrays.asList("Подписать", "Отправить", "Снять подпись", "Хронология статусов"), visibleTitles(actions));
        actions.getMenu().performIdentifierAction(R.id.remove_signature, 0);
        BankSession.waitUntil("signature removed", () -> textsOfRow(list, "22").contains("Новый"));
        // The stub's record is NEW again, so the change reached the bank and not only the row.
        assertEquals("NEW", server.data().find("conversions", "reference", "CV-3004").get("statusCode").getAsString());

        actionsOf(list, "22", MARKER).getMenu().performIdentifierAction(R.id.status_chronology, 0);
        Intent chronology = shadowOf(activity).getNextStartedActivity();
        // Intent has no equals, so the intents are compared through toString, which does not print
        // extra values; the reference extra is therefore checked on its own.
        assertEquals(ChronologyActivity.getIntent(activity, "CV-3004").toString(), chronology.toString());
        assertEquals("CV-3004", chronology.getStringExtra("reference"));

        // The delete action asks for confirmation, and the next line confirms it.
        actionsOf(list, "22", MARKER).getMenu().performIdentifierAction(R.id.delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BankSession.waitUntil("deleted", () -> !shownDocNums(list).contains("22"));
        assertEquals(null, server.data().find("conversions", "reference", "CV-3004"));
    }

    @Test
    public void nothingCheckedAsksForASelectionAndADeletionTheBankRefusesShowsItsMessage() {
        open(CurrencyConversionsActivity.getIntent(RuntimeEnvironment.getApplication()));
        // With nothing checked, the list buttons only show the select_docs toast.
        clickButton(activity, R.id.v_sign_list);
        assertEquals(activity.getString(R.string.select_docs), ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast so that the next check cannot see the previous one.
        ShadowToast.reset();
        clickButton(activity, R.id.v_delete_list);
        assertEquals(activity.getString(R.string.select_docs), ShadowToast.getTextOfLatestToast());

        row(list, docNum("21")).findViewById(R.id.cb).performClick();
        // The bank refuses this deletion, so both records are still in the stub afterwards.
        row(list, docNum("19")).findViewById(R.id.cb).performClick();
        clickButton(activity, R.id.v_delete_list);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Keeps the confirmation dialog so the wait can tell a new alert apart from it.
        Dialog confirmation = ShadowDialog.getLatestDialog();
        BankSession.waitUntil("refusal", () -> ShadowDialog.getLatestDialog() != confirmation
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The refusal text starts with the stub's action_not_available message.
        assertTrue(message, message.startsWith(server.data().message("action_not_available")));
        assertNotNull(server.data().find("conversions", "reference", "CV-3001"));
        assertNotNull(server.data().find("conversions", "reference", "CV-3002"));
    }

    @Test
    public void aConversionOpensANewOneStartsAndComingBackReleasesTheLocks() {
        open(CurrencyConversionsActivity.getIntent(RuntimeEnvironment.getApplication()));
        row(list, docNum("21")).findViewById(R.id.vg_container).performClick();
        // Clicking the row's container opens the form with 2 and the conversion's reference; the
        // new-conversion button uses 1 and null.
        assertSameIntent(PaymentFormBaseActivity.getIntent(activity, CurrencyConversionFormActivity.class, 2, "CONVER", "CV-3001"),
                shadowOf(activity).getNextStartedActivity());
        clickButton(activity, R.id.v_new_conversion);
        assertSameIntent(PaymentFormBaseActivity.getIntent(activity, CurrencyConversionFormActivity.class, 1, "CONVER", null),
                shadowOf(activity).getNextStartedActivity());

        // Coming back to the list restarts the activity, and on that path it starts
        // UnlockDocumentsIntentService.
        controller.pause().stop().restart().start().resume();
        Intent unlock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UnlockDocumentsIntentService.class.getName(), unlock.getComponent().getClassName());
    }

    // region Helpers

    private void open(Intent intent) {
        controller = start(CurrencyConversionsActivity.class, intent);
        activity = controller.get();
        list = list(activity);
        waitForList(list);
    }

    /**
     * The organization's conversions dated from the 1st of this month: the list's default.
     */
    private Set<String> expectedThisMonth() {
        Calendar from = Calendar.getInstance();
        from.set(Calendar.DAY_OF_MONTH, 1);
        // The stub's date string for the 1st is cut to its first eight characters and padded with
        // six zeros; docDate strings that compare greater than or equal to it count as this
        // month's.
        String first = BankData.formatDate(from.getTime()).substring(0, 8) + "000000";
        Set<String> numbers = new HashSet<>();
        for (JsonObject conversion : server.data().ofOrganization("conversions", "org-1")) {
            if (conversion.get("docDate").getAsString().compareTo(first) >= 0) {
                numbers.add(conversion.get("docNum").getAsString());
            }
        }
        // Guards the comparison: with fewer than two conversions this month, matching the list
        // would prove little.
        assertTrue(numbers.size() > 1);
        return numbers;
    }

    /**
     * Sorted references of the sign list's conversions, so comparisons ignore order.
     */
    private static List<String> references(SignList signList) {
        List<String> references = new ArrayList<>();
        for (ConversionSign conversion : signList.getConversionList()) {
            references.add(conversion.getDirective().getReference());
        }
        Collections.sort(references);
        return references;
    }

    // endregion
}
