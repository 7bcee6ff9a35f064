/*
 * Builds the payment details section of an OPV payment form: the constructor inflates the OPV
 * details layout, sets up the document, date, amount, balance, KNP and period fields, then calls
 * putParamsToMap. For templates, setTemplate makes the document number and both dates
 * non-editable.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.opv;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_details.PaymentPaymentDetailsChangeFormBaseView;

public class OPVPaymentDetailsFormView extends PaymentPaymentDetailsChangeFormBaseView {

    public OPVPaymentDetailsFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_opv_payment_details);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initDocNum();
        initDocDate();
        initValDate();
        // The amount is passed false whatever editable holds. initPeriod stands in for the KBK and
        // VINCOD fields of the budget variant.
        initAmount(false);
        initSenderAccountBalanceInfo();
        initKnp();
        initPeriod();
    }

    @Override
    public void setTemplate(boolean isTemplate){
        super.setTemplate(isTemplate);

        // Reads isTemplate() after super.setTemplate. A false result leaves these fields as they
        // are.
        if (isTemplate()){
            vDocNum.setEditable(false);
            vDocDate.setEditable(false);
            vValDate.setEditable(false);
        }
    }

}
