/*
 * Builds the payment purpose section of an own-account payment form: the constructor inflates the
 * own purpose layout, sets up only the assignment and read-only assignment fields, then calls
 * putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.own;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_purpose.PaymentPaymentPurposeChangeFormBaseView;

public class OwnPaymentPurposeFormView extends PaymentPaymentPurposeChangeFormBaseView {

    public OwnPaymentPurposeFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_own_payment_purpose);
        initView();
        putParamsToMap();
    }

    /**
     * No urgency fields are set up here, and unlike the budget and OPV variants there is no
     * setTemplate override to hide them.
     */
    private void initView(){
        initAssign();
        initRoAssign();
    }

}
