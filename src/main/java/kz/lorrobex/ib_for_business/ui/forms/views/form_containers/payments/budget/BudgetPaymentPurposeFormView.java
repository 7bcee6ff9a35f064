/*
 * Builds the payment purpose section of a budget payment form: the constructor inflates the budget
 * purpose layout, sets up the assignment, read-only assignment, urgency control and urgency note,
 * then calls putParamsToMap. For templates, setTemplate hides the two urgency views.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.budget;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_purpose.PaymentPaymentPurposeChangeFormBaseView;

public class BudgetPaymentPurposeFormView extends PaymentPaymentPurposeChangeFormBaseView {

    public BudgetPaymentPurposeFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_budget_payment_purpose);
        initView();
        putParamsToMap();
    }

    private void initView(){
        initAssign();
        initRoAssign();
        initUrgent();
        initUrgentNote();
    }

    @Override
    public void setTemplate(boolean isTemplate){
        super.setTemplate(isTemplate);

        // GONE removes the urgency control and its note from the layout entirely. Nothing in this
        // override shows them again when isTemplate() is false.
        if (isTemplate()){
            vUrgent.setVisibility(GONE);
            tvUrgentNote.setVisibility(GONE);
        }
    }

}
