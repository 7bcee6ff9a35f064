/*
 * Lets a registry row be filled from an employee object and show that object's field errors.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.registry.base;

import kz.lorrobex.ib_for_business.data.models.payment_form.registry.AdapterEmployee;

public interface RegistryForm {
    void initEmployee(AdapterEmployee employee);

    void showFormError(AdapterEmployee employee);
}
