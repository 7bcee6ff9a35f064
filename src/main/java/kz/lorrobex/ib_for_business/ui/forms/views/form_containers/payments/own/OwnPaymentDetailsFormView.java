/*
 * Builds the payment details section of an own-account payment form: the constructor inflates the
 * own details layout, sets up the document number, dates, amount, sender balance and KNP, then
 * calls putParamsToMap. For templates, setTemplate makes the document number and both dates
 * non-editable.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.own;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_details.PaymentPaymentDetailsChangeFormBaseView;

public class OwnPaymentDetailsFormView extends PaymentPaymentDetailsChangeFormBaseView {

    public OwnPaymentDetailsFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_own_payment_details);
        initView();
        putParamsToMap();
    }

    private void initView(){
        initDocNum();
        initDocDate();
        initValDate();
        // The amount follows editable. No KBK, VINCOD or period field is set up for this form.
        initAmount(editable);
        initSenderAccountBalanceInfo();
        initKnp();
    }

    @Override
    public void setTemplate(boolean isTemplate){
        super.setTemplate(isTemplate);

        // Checks isTemplate() after super.setTemplate. When it is false, these fields are not
        // touched here.
        if (isTemplate()){
            vDocNum.setEditable(false);
            vDocDate.setEditable(false);
            vValDate.setEditable(false);
        }
    }
}
