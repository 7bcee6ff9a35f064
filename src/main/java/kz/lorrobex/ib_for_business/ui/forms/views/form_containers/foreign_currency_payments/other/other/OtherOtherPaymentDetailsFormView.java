/*
 * Builds the payment details section for this variant: the constructor inflates this section's
 * body layout and runs six base field setup steps, with no initKvo unlike the rub sections, then
 * calls putParamsToMap, and setTemplate locks three fields on templates.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.other;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_details.PaymentDetailsChangeFormBaseView;

public class OtherOtherPaymentDetailsFormView extends PaymentDetailsChangeFormBaseView {

    public OtherOtherPaymentDetailsFormView(Context context, boolean template) {
        super(context, template);

        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_other_other_payment_details);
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

        if (isTemplate()) {
            vDocNum.setEditable(false);
            vDocDate.setEditable(false);
            vValDate.setEditable(false);
        }
    }
}
