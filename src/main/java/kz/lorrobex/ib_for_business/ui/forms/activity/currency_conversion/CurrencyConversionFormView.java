/*
 * Conversion-specific additions to PaymentFormBaseView: storing and reading the loaded form, and
 * forwarding references and the exchange rate type to the pages.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.currency_conversion;

import kz.lorrobex.ib_for_business.data.models.payment_form.ConversionForm;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseView;

public interface CurrencyConversionFormView extends PaymentFormBaseView {

    void setFormData(ConversionForm formData);
    ConversionForm getFormData();
    void setFormReferences(ConversionForm formData);
    void setExchangeRateType(String exchangeRateType);
}
