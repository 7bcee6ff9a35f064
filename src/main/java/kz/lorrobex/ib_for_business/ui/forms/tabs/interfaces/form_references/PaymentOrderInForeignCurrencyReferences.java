/*
 * Declares one callback that fills foreign-currency payment form references from a
 * PaymentOrderForm.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.form_references;

import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;

public interface PaymentOrderInForeignCurrencyReferences {
    void setFormReferences(PaymentOrderForm form);
}
