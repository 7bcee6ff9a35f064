/*
 * Builds the payment details section: it sets up the document number and date, value date, amount,
 * sender balance info and knp field after inflating its layout. For a template form it also locks
 * the document number, document date and value date.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.other;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_details.PaymentDetailsChangeFormBaseView;

public class KazOtherPaymentDetailsFormView extends PaymentDetailsChangeFormBaseView {

    public KazOtherPaymentDetailsFormView(Context context, boolean createNew) {
        super(context, createNew);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_kaz_other_payment_details);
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
        // The base handling runs first; if the form is then a template, the three fields are made
        // read-only on top of it. Otherwise nothing extra happens here.
        super.setTemplate(template);
        if (isTemplate()) {
            vDocNum.setEditable(false);
            vDocDate.setEditable(false);
            vValDate.setEditable(false);
        }
    }
}
