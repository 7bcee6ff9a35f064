/*
 * Declares one callback that receives the list of employees to show in a registry form.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.payment_form.registry.FormEmployee;

public interface RegistryFormData {
    void showRegistryFormData(List<FormEmployee> employees);
}
