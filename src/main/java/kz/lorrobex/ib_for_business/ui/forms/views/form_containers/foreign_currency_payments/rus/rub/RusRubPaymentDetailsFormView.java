/*
 * Sets up the payment details section. The layout is inflated, the document, date, amount,
 * balance, Knp and Kvo fields are initialized, and putParamsToMap runs last. The setTemplate
 * override locks the document number and both dates for templates.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.rub;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_details.PaymentDetailsChangeFormBaseView;

public class RusRubPaymentDetailsFormView extends PaymentDetailsChangeFormBaseView {
    public RusRubPaymentDetailsFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_rub_payment_details);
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
        // Checks the stored state after the base call, not the parameter; outside template mode,
        // editability stays as the base class left it.
        if (isTemplate()) {
            vDocNum.setEditable(false);
            vDocDate.setEditable(false);
            vValDate.setEditable(false);
        }
    }
}
