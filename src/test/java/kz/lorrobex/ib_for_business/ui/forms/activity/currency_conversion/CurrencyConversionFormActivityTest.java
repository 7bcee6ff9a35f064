/*
 * Exercises the currency conversion form against the stub bank, with a fresh sign-in before each
 * test. Field values change asynchronously once a typed value is reported after the typing pause.
 * The tests therefore wait on the shown values, and the expected figures are derived from the
 * rates the form displays. The tests cover a new conversion made from the list, the reverse
 * calculation, the client's rate and a cross rate, an expired session, and check errors that block
 * saving. They also cover a stored conversion that is recalculated and signed, and a signed one
 * sent as it is. The helpers pick spinner items by title, open the list and collect the started
 * screens.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.currency_conversion;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.currency_conversion.sign.ConversionSign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.models.spinner.SpinnerObjectParent;
import kz.lorrobex.ib_for_business.ui.conversions.CurrencyConversionsActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.runtime_error.SessionExceptionActivity;
import kz.lorrobex.ib_for_business.ui.menu.MenuScreens;
import kz.lorrobex.ib_for_business.ui.sign_document.list.SignListActivity;

import static kz.lorrobex.ib_for_business.ui.DocumentListScreens.clickButton;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.TYPING_PAUSE;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.buttons;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.click;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.context;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.field;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.idle;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.pickFromReference;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.result;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.start;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.texts;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.type;
import static kz.lorrobex.ib_for_business.ui.forms.FormScreens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The currency conversion form: a new conversion calculated at the bank's rate or the
 * client's, both ways, checked, saved and listed; a stored one opened, changed and signed.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyConversionFormActivityTest {

    /**
     * Account IBANs used both as spinner titles and as expected row texts; each holds its currency
     * code.
     */
    private static final String KZT = "KZ86125KZT5004100100";
    private static final String USD = "KZ43125USD5004100101";
    private static final String EUR = "KZ17125EUR5004100102";

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = BankSession.signIn("director");
    }

    @Test
    public void aConversionMadeFromTheListIsCalculatedCheckedSavedAndListed() {
        CurrencyConversionsActivity conversions = openList(CurrencyConversionsActivity.getIntent(context()));
        clickButton(conversions, R.id.v_new_conversion);
        // The form is started from the intent the list's new-conversion button produced, so that
        // wiring is covered too.
        CurrencyConversionFormActivity form = start(CurrencyConversionFormActivity.class,
                shadowOf(conversions).getNextStartedActivity());

        choose(form, "ibanFrom", KZT);
        choose(form, "ibanTo", USD);
        type(form, "amountFrom", "899600");
        // The amount received is derived from the bank's rate: 899600 / 449.80 = 2000.00.
        BankSession.waitUntil("calculated", () -> "2000.00".equals(value(form, "amountTo")));
        assertEquals("449.80", value(form, "bankRate"));
        assertTrue(texts(form, "bankRate").containsAll(Arrays.asList("1 USD = ", "449.80", "KZT")));
        pickFromReference(form, "conversionTarget", "Оплата по внешнеторговому контракту (импорт)");
        assertEquals("01", value(form, "conversionTarget"));
        pickFromReference(form, "knp", "Покупка иностранной валюты");
        assertEquals("213", value(form, "knp"));
        // startsWith, because the suggested purpose may go on past the target; its number 23 is
        // the docNum looked up after saving.
        BankSession.waitUntil("suggested purpose", () -> value(form, "roAssign").startsWith("Заявление № 23. Покупка USD за KZT по курсу банка 449.80. "
                + "Цель: Оплата по внешнеторговому контракту (импорт)."));

        click(form, R.id.btn_check);
        BankSession.waitUntil("check", () -> result(form).contains(form.getString(R.string.form_ok)));
        click(form, R.id.btn_save);
        // Saving starts the list again; that intent is kept and reopened at the end to check the
        // new row.
        Intent backToList = waitForNextStarted(form);
        assertEquals(form.getString(R.string.form_save_ok), ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.data().find("conversions", "docNum", "23");
        assertEquals("NEW", saved.get("statusCode").getAsString());
        // compareTo ignores scale, unlike BigDecimal.equals, so 449.8 and 449.80 count as equal.
        assertEquals(0, new BigDecimal("449.80").compareTo(saved.get("rate").getAsBigDecimal()));
        assertEquals("01", saved.get("conversionTarget").getAsString());
        assertEquals("213", saved.get("knp").getAsString());

        CurrencyConversionsActivity list = openList(backToList);
        RecyclerView rows = list.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        // The row is found by its document number label; amounts appear grouped with spaces and
        // followed by the currency code.
        assertTrue(MenuScreens.texts(MenuScreens.row(rows, list.getString(R.string.doc_num, "23")))
                .containsAll(Arrays.asList("899 600.00 KZT", KZT, "2 000.00 USD", USD, "Новый")));
    }


    @Test
    public void theAmountReceivedGivesTheAmountSentAndAClientsRateOutOfRangeIsRefused() {
        CurrencyConversionFormActivity form = newForm();
        choose(form, "ibanFrom", USD);
        choose(form, "ibanTo", KZT);
        type(form, "amountTo", "893000");
        // Typing the amount received works the sent amount out backwards: 893000 / 446.50 =
        // 2000.00, and fromCalculated marks that direction.
        BankSession.waitUntil("calculated", () -> "2000.00".equals(value(form, "amountFrom")));
        assertEquals("true", value(form, "fromCalculated"));
        assertEquals("446.50", value(form, "bankRate"));

        choose(form, "rateType", "По курсу клиента");
        assertEquals(View.GONE, field(form, "bankRate").getVisibility());
        // 600 is about 34% above 446.50, outside the 10% band (about 401.85 to 491.15), so the
        // field shows the refusal; 450 falls inside it.
        typeRate(form, "600");
        BankSession.waitUntil("refused", () -> texts(form, "clientRate").contains(
                "Курс клиента отличается от курса банка 446.50 более чем на 10%"));
        typeRate(form, "450");
        // The amount received stays as typed and the sent amount follows: 893000 / 450 = 1984.44.
        BankSession.waitUntil("calculated", () -> "1984.44".equals(value(form, "amountFrom")));
        assertEquals("893000.00", value(form, "amountTo"));
        assertTrue(texts(form, "clientRate").containsAll(Arrays.asList("1 USD = ", "450", "KZT")));
        assertFalse(texts(form, "clientRate").contains("Курс клиента отличается от курса банка 446.50 более чем на 10%"));

        // Between two currencies other than the one the bank quotes in: a cross rate.
        choose(form, "rateType", "По курсу банка");
        choose(form, "ibanTo", EUR);
        type(form, "amountFrom", "1000");
        // USD to EUR goes through a cross rate shown to four places: 1000 / 1.0950 = 913.24, and
        // the rounding note is shown.
        BankSession.waitUntil("cross", () -> "913.24".equals(value(form, "amountTo")));
        assertEquals("1.0950", value(form, "bankRate"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_cross_rate_rounded_info).getVisibility());
    }

    @Test
    public void aCalculationRefusedForAnEndedSessionLeadsToTheSessionScreen() {
        CurrencyConversionFormActivity form = newForm();
        choose(form, "ibanFrom", KZT);
        choose(form, "ibanTo", USD);
        // Lets the account choices be reported before the sessions end, so only the amount's
        // calculation meets the expired session.
        idle(TYPING_PAUSE);
        server.expireSessions();
        type(form, "amountFrom", "899600");
        BankSession.waitUntil("session screen", () -> {
            // The session screen is started from the application, so the application's shadow is
            // polled; each poll consumes one started activity.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && SessionExceptionActivity.class.getName().equals(started.getComponent().getClassName());
        });
    }

    @Test
    public void theCheckShowsWhatIsWrongAndSavingIsRefusedUntilItIsMended() {
        CurrencyConversionFormActivity form = newForm();
        choose(form, "ibanFrom", KZT);
        choose(form, "ibanTo", EUR);
        type(form, "amountFrom", "20000000");
        // A KZT to EUR amount large enough that the check also reports insufficient funds.
        BankSession.waitUntil("calculated", () -> "40908.16".equals(value(form, "amountTo")));
        click(form, R.id.btn_check);
        BankSession.waitUntil("check", () -> result(form).contains(form.getString(R.string.form_errors)));
        assertTrue(texts(form, "ibanTo").contains("Счёт недоступен для платежей"));
        assertTrue(texts(form, "conversionTarget").contains("Заполните поле"));
        assertTrue(result(form).contains("Недостаточно средств на счёте отправителя"));

        click(form, R.id.btn_save);
        BankSession.waitUntil("refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // A refused save must leave no stored conversion with the next number.
        assertEquals(null, server.data().find("conversions", "docNum", "23"));
        ShadowDialog.getLatestDialog().dismiss();

        choose(form, "ibanTo", USD);
        type(form, "amountFrom", "899600");
        BankSession.waitUntil("calculated", () -> "2000.00".equals(value(form, "amountTo")));
        // Typed straight into the field instead of picked, then given the typing pause so the
        // value is reported before the check.
        type(form, "conversionTarget", "04");
        idle(TYPING_PAUSE);
        click(form, R.id.btn_check);
        BankSession.waitUntil("check", () -> result(form).contains(form.getString(R.string.form_ok)));
        assertFalse(texts(form, "ibanTo").contains("Счёт недоступен для платежей"));
    }

    @Test
    public void aStoredConversionOpensIsRecalculatedAndSignedAndASignedOneIsSentAsItIs() {
        CurrencyConversionFormActivity form = start(CurrencyConversionFormActivity.class,
                PaymentFormBaseActivity.getIntent(context(), CurrencyConversionFormActivity.class, 2, "CONVER", "CV-3001"));
        // Gives the stored values time to be reported into the fields before they are read.
        idle(TYPING_PAUSE);
        assertEquals(KZT, value(form, "ibanFrom"));
        assertEquals(USD, value(form, "ibanTo"));
        // The stored amounts match the stored rate: 2240000 / 448.00 = 5000.00.
        assertEquals("2240000.00", value(form, "amountFrom"));
        assertEquals("5000.00", value(form, "amountTo"));
        assertTrue(texts(form, "bankRate").containsAll(Arrays.asList("1 USD = ", "448.00", "KZT")));
        assertEquals("01", value(form, "conversionTarget"));

        // The bank's rate has moved since the conversion was saved: the check says so, and the
        // rate's update works the amount received out again.
        assertTrue(texts(form, "amountTo").contains("Сумма не соответствует курсу, пересчитайте"));
        field(form, "bankRate").findViewById(R.id.iv_update).performClick();
        // The rate update applies the current rate: 2240000 / 449.80 = 4979.99, a little below the
        // stored 5000.00.
        BankSession.waitUntil("calculated", () -> "4979.99".equals(value(form, "amountTo")));
        assertEquals("449.80", value(form, "bankRate"));
        // Save-and-sign stores the changes and then starts the signing list with this conversion's
        // reference.
        click(form, R.id.btn_save_sign);
        assertEquals(Arrays.asList("CV-3001"), signListReferences(form));
        JsonObject saved = server.data().find("conversions", "reference", "CV-3001");
        assertEquals(0, new BigDecimal("4979.99").compareTo(saved.get("amountTo").getAsBigDecimal()));
        assertEquals(0, new BigDecimal("449.80").compareTo(saved.get("rate").getAsBigDecimal()));

        CurrencyConversionFormActivity signed = start(CurrencyConversionFormActivity.class,
                PaymentFormBaseActivity.getIntent(context(), CurrencyConversionFormActivity.class, 2, "CONVER", "CV-3004"));
        // A signed conversion offers only the sign-and-send button, and its amount is shown as
        // plain text.
        assertEquals(Arrays.asList(signed.getString(R.string.btn_sign_send_label)), buttons(signed));
        assertTrue(texts(signed, "amountFrom").contains("2000.00"));
        click(signed, R.id.btn_sign_send);
        assertEquals(Arrays.asList("CV-3004"), signListReferences(signed));
    }

    // region Helpers

    private static CurrencyConversionFormActivity newForm() {
        // New forms use the same factory as stored ones, with no reference.
        return start(CurrencyConversionFormActivity.class,
                PaymentFormBaseActivity.getIntent(context(), CurrencyConversionFormActivity.class, 1, "CONVER", null));
    }

    /**
     * Types the client's rate; the rate field reports it after a pause in typing.
     */
    private static void typeRate(CurrencyConversionFormActivity form, String rate) {
        ((android.widget.EditText) field(form, "clientRate").findViewById(R.id.et_amount_to)).setText(rate);
    }

    /**
     * Waits for the next started screen, requires it to be the signing list and returns the
     * references of the conversions in its signList extra.
     */
    private static List<String> signListReferences(CurrencyConversionFormActivity form) {
        Intent started = waitForNextStarted(form);
        assertEquals(SignListActivity.class.getName(), started.getComponent().getClassName());
        SignList signList = started.getParcelableExtra("signList");
        List<String> references = new ArrayList<>();
        for (ConversionSign conversion : signList.getConversionList()) {
            references.add(conversion.getDirective().getReference());
        }
        return references;
    }

    private static CurrencyConversionsActivity openList(Intent intent) {
        CurrencyConversionsActivity list = Robolectric.buildActivity(CurrencyConversionsActivity.class, intent).setup().get();
        // The pause and the layout conditions below make sure row lookups see bound, laid-out
        // views and not stale ones.
        idle(500);
        RecyclerView rows = list.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        BankSession.waitUntil("list", () -> rows.isShown() && rows.getAdapter().getItemCount() > 0
                && !rows.isLayoutRequested() && !rows.hasPendingAdapterUpdates());
        return list;
    }

    /**
     * Matches items by the title they render with the form's context; the short idle lets the
     * selection be handled before the caller goes on.
     */
    private static void choose(CurrencyConversionFormActivity form, String paramName, String title) {
        Spinner spinner = field(form, paramName).findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            if (item instanceof SpinnerObjectParent && title.equals(((SpinnerObjectParent) item).getSpinnerTitle(form))) {
                spinner.setSelection(i);
                idle(200);
                return;
            }
        }
        // Reached only when no item has that title, so a missing account or rate type fails the
        // test at once.
        throw new AssertionError("no " + title + " in " + paramName);
    }

    private static Intent waitForNextStarted(CurrencyConversionFormActivity form) {
        // A one-slot array lets the polling lambda hand back the intent it consumed, since lambdas
        // capture only effectively final locals.
        final Intent[] started = new Intent[1];
        BankSession.waitUntil("next screen", () -> (started[0] = shadowOf(form).getNextStartedActivity()) != null);
        return started[0];
    }

    // endregion
}
