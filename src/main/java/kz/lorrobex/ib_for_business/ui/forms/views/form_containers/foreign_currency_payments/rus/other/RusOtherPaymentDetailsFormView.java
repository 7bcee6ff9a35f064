/*
 * Sets up the payment details section. The layout is inflated, and the document, date, amount,
 * balance and Knp fields are initialized without the initKvo step that the budget and rub variants
 * have. putParamsToMap runs last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.other;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_details.PaymentDetailsChangeFormBaseView;

public class RusOtherPaymentDetailsFormView extends PaymentDetailsChangeFormBaseView {
    public RusOtherPaymentDetailsFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_other_payment_details);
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
    }

    @Override
    public void setTemplate(boolean template) {
        super.setTemplate(template);
        // Uses the state stored by the base call. For a template, vDocNum, vDocDate and vValDate
        // become read-only; otherwise the base class's editability stands.
        if (isTemplate()) {
            vDocNum.setEditable(false);
            vDocDate.setEditable(false);
            vValDate.setEditable(false);
        }
    }
}
