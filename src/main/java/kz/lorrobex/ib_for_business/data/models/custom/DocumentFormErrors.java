/*
 * Wraps the list of per-field FormError entries for one document form, storing and returning the
 * given list reference.
 */
package kz.lorrobex.ib_for_business.data.models.custom;

import java.util.List;

public class DocumentFormErrors {
    private List<FormError> formErrors;

    public DocumentFormErrors(List<FormError> formErrors) {
        this.formErrors = formErrors;
    }

    public List<FormError> getFormErrors() {
        return formErrors;
    }
}
