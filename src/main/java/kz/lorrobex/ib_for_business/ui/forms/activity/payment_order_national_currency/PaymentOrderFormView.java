/*
 * Declares what the payment order presenter needs beyond the base form view: holding the loaded
 * form and reading it back, and showing its references, field data and registry employees.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormData;
import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.models.payment_form.registry.FormEmployee;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseView;

public interface PaymentOrderFormView extends PaymentFormBaseView {

    void setFormReferences(PaymentOrderForm formData);

    void showFormData(DocumentFormData data);

    void showRegistryFormData(List<FormEmployee> data);

    void setFormData(PaymentOrderForm newFormData);

    PaymentOrderForm getFormData();
}
