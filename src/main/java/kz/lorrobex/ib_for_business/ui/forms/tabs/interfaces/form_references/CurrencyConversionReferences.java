/*
 * Declares callbacks that fill references from a ConversionForm and set the exchange rate type
 * from the last type used.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.form_references;

import kz.lorrobex.ib_for_business.data.models.payment_form.ConversionForm;

public interface CurrencyConversionReferences {
    void setFormReferences(ConversionForm form);
    void setExchangeRateType(String lastRateType);
}
