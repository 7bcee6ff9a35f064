/*
 * Builds the payment details section of a budget payment form: the constructor inflates the budget
 * details layout, sets up the document number, dates, amount, sender balance, KNP, KBK and VINCOD
 * fields, then calls putParamsToMap. The setTemplate override makes the document number and both
 * dates non-editable whenever the form is a template.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.budget;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_details.PaymentPaymentDetailsChangeFormBaseView;

public class BudgetPaymentDetailsFormView extends PaymentPaymentDetailsChangeFormBaseView {

    public BudgetPaymentDetailsFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_budget_payment_details);
        initView();
        putParamsToMap();
    }

    private void initView(){
        initDocNum();
        initDocDate();
        initValDate();
        // The amount follows editable here, whereas the OPV variant always passes false.
        initAmount(editable);
        initSenderAccountBalanceInfo();
        initKnp();
        initKbk();
        initVincod();
    }

    @Override
    public void setTemplate(boolean isTemplate){
        super.setTemplate(isTemplate);

        // Reads isTemplate() after super.setTemplate, not the parameter. When it is false, this
        // override leaves the three fields untouched.
        if (isTemplate()){
            vDocNum.setEditable(false);
            vDocDate.setEditable(false);
            vValDate.setEditable(false);
        }
    }

}
