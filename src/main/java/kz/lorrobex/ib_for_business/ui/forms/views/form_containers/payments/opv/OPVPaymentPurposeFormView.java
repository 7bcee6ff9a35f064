/*
 * Builds the payment purpose section of an OPV payment form: the constructor inflates the OPV
 * purpose layout, sets up the assignment, read-only assignment, urgency control and urgency note,
 * then calls putParamsToMap. For templates, setTemplate hides the urgency views.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.opv;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_purpose.PaymentPaymentPurposeChangeFormBaseView;

public class OPVPaymentPurposeFormView extends PaymentPaymentPurposeChangeFormBaseView {

    public OPVPaymentPurposeFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_opv_payment_purpose);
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

        // GONE takes the urgency control and note out of the layout. Nothing here makes them
        // visible again when isTemplate() is false.
        if (isTemplate()){
            vUrgent.setVisibility(GONE);
            tvUrgentNote.setVisibility(GONE);
        }
    }

}
