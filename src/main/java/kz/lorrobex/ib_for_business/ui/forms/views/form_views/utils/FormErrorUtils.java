/*
 * Tests whether a FormError carries any messages and joins those messages into one display string.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils;

import kz.lorrobex.ib_for_business.data.models.custom.FormError;

public class FormErrorUtils {

    public static boolean isFormErrorOk(FormError formError) {
        // Returns true only when there is at least one error message, and false for a null
        // FormError or a null or empty list.
        return formError != null && formError.getErrors() != null && !formError.getErrors().isEmpty();
    }

    public static String convertFormErrorToString(FormError formError) {
        StringBuilder errors = new StringBuilder();

        // Expects a non-null list, as isFormErrorOk checks. Messages are joined by newlines with
        // none at the end, so ["a", "b"] gives "a\nb" and an empty list gives "".
        for (int i = 0; i < formError.getErrors().size(); i++) {
            errors.append(formError.getErrors().get(i));

            if (i != formError.getErrors().size() - 1) {
                errors.append("\n");
            }
        }

        return errors.toString();
    }
}
