/*
 * Marker interface with no methods for payment purpose form sections.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.payment_purpose;

public interface ConversionPaymentPurposeForm {
}
