/*
 * Currency conversion payment-details section that inflates its body layout, configures its fields
 * through inherited init methods, then indexes them by parameter name.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.payment_details.ConversionPaymentDetailsChangeFormBaseView;

public class ConversionPaymentDetailsFormView extends ConversionPaymentDetailsChangeFormBaseView {

    public ConversionPaymentDetailsFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    /**
     * Inflation comes first so the field lookups succeed, and putParamsToMap comes last so names
     * set during initialization are in place.
     */
    private void inflate() {
        inflateBodyView(R.layout.v_form_conversion_payment_details);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initDocNum();
        initDocDate();
        initValDate();
        initKnp();
        initConversionTarget();
        initBasisForInfo();
        initBasisForDocNumber();
        initBasisForDocDate();
    }

}
