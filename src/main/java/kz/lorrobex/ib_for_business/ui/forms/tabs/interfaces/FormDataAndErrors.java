/*
 * Declares callbacks to render form data, render a list of form errors, and clear those errors
 * again.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.custom.FormData;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;

public interface FormDataAndErrors {
    void showFormData(List<FormData> formData);
    void showFormErrors(List<FormError> formErrors);
    void hideFormErrors();
}
