/*
 * Sets up the payment details section. The layout is inflated, then the document, date, amount,
 * balance and code fields are initialized, and putParamsToMap runs last. The setTemplate override
 * also locks the document number and both dates when the form is a template.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.budget;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_details.PaymentDetailsChangeFormBaseView;

public class RusBudgetPaymentDetailsFormView extends PaymentDetailsChangeFormBaseView {
    public RusBudgetPaymentDetailsFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_budget_payment_details);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initDocNum();
        initDocDate();
        initValDate();
        initAmount();
        initSenderAccountBalanceInfo();
        initKnp();
        initKvo();
    }

    @Override
    public void setTemplate(boolean template) {
        super.setTemplate(template);
        // Reads the flag after the base call has stored it, rather than using the parameter
        // directly; when not a template, editability is left as the base class set it.
        if (isTemplate()) {
            vDocNum.setEditable(false);
            vDocDate.setEditable(false);
            vValDate.setEditable(false);
        }
    }
}
