/*
 * Picks which payment form activity to launch for a directive type code and starts it through the
 * held Context. Every path chooses a class (the conversion form for "CONVER", the foreign-currency
 * form when DirectiveTypeEnums.isForeignCurrencyPayment holds, otherwise the national form). It
 * then hands a form mode, the code and a reference to PaymentFormBaseActivity's intent builders;
 * mode 1 is a new operation and mode 2 an existing one. Opening an order, a conversion or a
 * template first passes isFormImplemented, which throws DirectiveTypeNotImplementedException
 * rather than returning false.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.utils;

import android.content.Context;
import android.content.Intent;

import kz.lorrobex.ib_for_business.configs.directive.DirectiveTypeEnums;
import kz.lorrobex.ib_for_business.data.models.currency_conversion.list.Conversion;
import kz.lorrobex.ib_for_business.data.models.payment_order.list.PaymentOrder;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.currency_conversion.CurrencyConversionFormActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_foreign_currency.ForeignCurrencyPaymentOrderFormActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency.PaymentOrderFormActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.exceptions.DirectiveTypeNotImplementedException;

public class DirectiveTypeOpenFormHandler {

    private Context context;

    public DirectiveTypeOpenFormHandler(Context context) {
        this.context = context;
    }

    /**
     * Reopens a saved order with its own code and reference. Any code that is not foreign-currency
     * lands on the national form, so the availability check is what keeps other codes out.
     */
    public void openPaymentOrderActivity(PaymentOrder paymentOrder) throws Exception {
        String dtCode = paymentOrder.getDtCode();
        if (isFormImplemented(dtCode)) {
            String reference = paymentOrder.getReference();
            Class formClass = DirectiveTypeEnums.isForeignCurrencyPayment(dtCode) ? ForeignCurrencyPaymentOrderFormActivity.class : PaymentOrderFormActivity.class;
            // form mode 2: open an existing operation
            openDirectiveTypeForm(formClass, 2, dtCode, reference);
        }
    }

    /**
     * Returns true or throws, never false, so the if in each caller either proceeds or is left by
     * the exception.
     */
    private boolean isFormImplemented(String dtCode) throws DirectiveTypeNotImplementedException {
        if (!DirectiveTypeEnums.isPaymentAvailableInApp(dtCode)) {
            throw new DirectiveTypeNotImplementedException();
        }
        return true;
    }

    /**
     * The conversion supplies only its reference; the fixed "CONVER" code is both checked and
     * sent.
     */
    public void openCurrencyConversionActivity(Conversion conversion) throws Exception {
        String dtCode = "CONVER";
        if (isFormImplemented(dtCode)) {
            openDirectiveTypeForm(CurrencyConversionFormActivity.class,
                    2,
                    dtCode,
                    conversion.getReference());
        }
    }

    /**
     * Opens a blank form in mode 1 with no reference; no availability check is made on this path.
     */
    public void createNewPaymentOrder(String dtCode){
        Class formClass = DirectiveTypeEnums.isForeignCurrencyPayment(dtCode) ? ForeignCurrencyPaymentOrderFormActivity.class : PaymentOrderFormActivity.class;
        // form mode 1: create a new operation
        openDirectiveTypeForm(formClass,
                1,
                dtCode,
                null);
    }

    public void createNewCurrencyConversion(String dtCode){
        openDirectiveTypeForm(CurrencyConversionFormActivity.class,
                1,
                dtCode,
                null);
    }

    /**
     * Tests the code in this order and returns silently, without throwing, when none matches. For
     * example, "CONVER" opens the conversion form, while an unrecognised code starts nothing.
     */
    public void openPaymentActivityFromNotification(String reference, String dtCode) {
        Class formClass = null;
        if ("CONVER".equals(dtCode)){
            formClass = CurrencyConversionFormActivity.class;
        } else if (DirectiveTypeEnums.isNationalCurrencyPayment(dtCode)){
            formClass = PaymentOrderFormActivity.class;
        } else if (DirectiveTypeEnums.isForeignCurrencyPayment(dtCode)){
            formClass = ForeignCurrencyPaymentOrderFormActivity.class;
        }
        if (formClass == null) {
            return;
        }
        openDirectiveTypeForm(formClass,
                2,
                dtCode,
                reference);
    }

    /**
     * Shared launcher for modes 1 and 2; the layout of the intent extras is decided by
     * PaymentFormBaseActivity.getIntent.
     */
    private void openDirectiveTypeForm(Class formActivityClass, int formMode, String dtCode, String reference) {
        Intent intent = PaymentFormBaseActivity.getIntent(
                context,
                formActivityClass,
                formMode,
                dtCode,
                reference
        );
        context.startActivity(intent);
    }

    /**
     * Opens a new form (mode 1) filled from a template. The template id travels in the reference
     * slot, and document mode 3 is added.
     */
    public void createNewPoFromTemplate(String dtCode, String templateId) throws Exception {
        if (isFormImplemented(dtCode)) {
            Class formClass = DirectiveTypeEnums.isForeignCurrencyPayment(dtCode) ? ForeignCurrencyPaymentOrderFormActivity.class : PaymentOrderFormActivity.class;
            // document mode 3: fill the new operation from a template
            openDirectiveTypeTemplate(formClass, 1, dtCode, templateId, 3);
        }
    }

    /**
     * Template counterpart of openDirectiveTypeForm; its last builder argument is always null
     * here.
     */
    private void openDirectiveTypeTemplate(Class formClass, int formMode, String dtCode, String reference,Integer documentMode) {
        Intent intentForTemplate = PaymentFormBaseActivity.getIntentForTemplate(
                context,
                formClass,
                formMode,
                dtCode,
                reference,
                documentMode,
                null
        );
        context.startActivity(intentForTemplate);
    }
}
