/*
 * Callbacks through which a chosen KNP entry or conversion target is handed to the payment details
 * section.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.payment_details;

import kz.lorrobex.ib_for_business.data.models.references.ConversionTarget;
import kz.lorrobex.ib_for_business.data.models.references.Knp;

public interface ConversionPaymentDetailsForm {

    void onKnpSelected(Knp item);

    void onConversionTargetSelected(ConversionTarget item);

}
