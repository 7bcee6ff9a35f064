/*
 * Change-form variant of the payment purpose section; it adds nothing to the init view beyond
 * declaring the ConversionPaymentPurposeForm interface.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.payment_purpose;

import android.content.Context;

public class ConversionPaymentPurposeChangeFormBaseView extends ConversionPaymentPurposeInitFormBaseView implements ConversionPaymentPurposeForm {

    public ConversionPaymentPurposeChangeFormBaseView(Context context, boolean editable) {
        super(context, editable);
    }
}
