/*
 * Pairs a parameter name with the list of error message strings reported for it. It stores and
 * returns both references unchanged.
 */
package kz.lorrobex.ib_for_business.data.models.custom;

import java.util.List;

public class FormError {
    private String paramName;
    private List<String> errors;

    public FormError(String paramName, List<String> errors) {
        this.paramName = paramName;
        this.errors = errors;
    }

    public String getParamName() {
        return paramName;
    }

    public List<String> getErrors() {
        return errors;
    }
}
