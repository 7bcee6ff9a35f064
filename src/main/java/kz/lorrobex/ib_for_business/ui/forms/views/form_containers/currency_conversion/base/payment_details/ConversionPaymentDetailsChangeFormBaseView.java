/*
 * Change-form variant of the payment details section: it reuses the init view's fields and writes
 * reference selections back into them.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.payment_details;

import android.content.Context;

import kz.lorrobex.ib_for_business.data.models.references.ConversionTarget;
import kz.lorrobex.ib_for_business.data.models.references.Knp;

public class ConversionPaymentDetailsChangeFormBaseView extends ConversionPaymentDetailsInitFormBaseView implements ConversionPaymentDetailsForm {

    public ConversionPaymentDetailsChangeFormBaseView(Context context, boolean editable) {
        super(context, editable);
    }

    @Override
    public void onKnpSelected(Knp item) {
        vKnp.editParamValue(item);
    }

    @Override
    public void onConversionTargetSelected(ConversionTarget item) {
        // Only the selected target's code is stored, whereas the KNP field receives the whole Knp
        // object.
        vConversionTarget.editParamValue(item.getCode());
    }
}
