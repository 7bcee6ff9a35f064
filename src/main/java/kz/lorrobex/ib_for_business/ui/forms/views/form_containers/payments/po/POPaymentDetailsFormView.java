/*
 * Builds the payment details section of a PO form from v_form_po_payment_details, covering
 * document number and dates, amount, sender balance info, Nds, Nds amount and Knp. The amount is
 * the only field here that takes the editable flag. setTemplate adds a template rule on top of the
 * base class.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.po;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_details.PaymentPaymentDetailsChangeFormBaseView;

public class POPaymentDetailsFormView extends PaymentPaymentDetailsChangeFormBaseView {

    public POPaymentDetailsFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_po_payment_details);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initDocNum();
        initDocDate();
        initValDate();
        initAmount(editable);
        initSenderAccountBalanceInfo();
        initNds();
        initNdsAmount();
        initKnp();
    }

    /**
     * The base class applies its own template state first. If the form is then a template, the
     * DocNum, DocDate and ValDate fields are made non-editable, even when the constructor was
     * given editable as true.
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
