/*
 * Builds the payment details section: the constructor inflates this section's body layout, runs
 * seven base field setup steps ending with initKvo, then calls putParamsToMap, while setTemplate
 * adds a template-only lock on the vDocNum, vDocDate and vValDate fields.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.rub;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_details.PaymentDetailsChangeFormBaseView;

public class KazRubPaymentDetailsFormView extends PaymentDetailsChangeFormBaseView {

    public KazRubPaymentDetailsFormView(Context context, boolean template) {
        super(context, template);

        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_kaz_rub_payment_details);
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

        if (isTemplate()) {
            vDocNum.setEditable(false);
            vDocDate.setEditable(false);
            vValDate.setEditable(false);
        }
    }
}
