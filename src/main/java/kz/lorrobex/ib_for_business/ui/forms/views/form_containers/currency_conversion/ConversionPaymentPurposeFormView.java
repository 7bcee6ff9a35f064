/*
 * Currency conversion payment-purpose section whose two fields are set up by the inherited
 * initAssign and initRoAssign.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.payment_purpose.ConversionPaymentPurposeChangeFormBaseView;

public class ConversionPaymentPurposeFormView extends ConversionPaymentPurposeChangeFormBaseView {

    public ConversionPaymentPurposeFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    /**
     * Layout first, then field setup, then indexing; registering earlier would skip fields that
     * have no name yet.
     */
    private void inflate() {
        inflateBodyView(R.layout.v_form_conversion_payment_purpose);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initAssign();
        initRoAssign();
    }

}
