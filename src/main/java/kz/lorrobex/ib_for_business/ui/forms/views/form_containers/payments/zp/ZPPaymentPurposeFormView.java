/*
 * Builds the payment purpose section of a ZP form from v_form_zp_payment_purpose. The assign,
 * RoAssign, urgent and urgent-note fields are initialised before putParamsToMap, and setTemplate
 * adds one template rule over the base class.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.zp;

import android.content.Context;
import android.view.View;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_purpose.PaymentPaymentPurposeChangeFormBaseView;

public class ZPPaymentPurposeFormView extends PaymentPaymentPurposeChangeFormBaseView {

    public ZPPaymentPurposeFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_zp_payment_purpose);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initAssign();
        initRoAssign();
        initUrgent();
        initUrgentNote();
    }

    /**
     * The base template handling runs first. When the form is a template, the urgent control and
     * its note are then hidden with GONE, so they take no space in the layout.
     */
    @Override
    public void setTemplate(boolean template) {
        super.setTemplate(template);
        if (isTemplate()) {
            vUrgent.setVisibility(View.GONE);
            tvUrgentNote.setVisibility(View.GONE);
        }
    }
}
