/*
 * Builds the payment details section of a ZP form from v_form_zp_payment_details, covering
 * document number and dates, amount, sender balance info and Knp, with no Nds or period fields.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.zp;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_details.PaymentPaymentDetailsChangeFormBaseView;

public class ZPPaymentDetailsFormView extends PaymentPaymentDetailsChangeFormBaseView {

    public ZPPaymentDetailsFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_zp_payment_details);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initDocNum();
        initDocDate();
        initValDate();
        // The amount is set up read-only whatever editable was passed.
        initAmount(false);
        initSenderAccountBalanceInfo();
        initKnp();
    }

    /**
     * Once the base class has applied its template state, a template form makes DocNum, DocDate
     * and ValDate non-editable, overriding the editable flag given to the constructor.
     */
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
