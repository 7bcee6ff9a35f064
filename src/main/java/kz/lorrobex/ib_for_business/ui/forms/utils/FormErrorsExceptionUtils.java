package kz.lorrobex.ib_for_business.ui.forms.utils;

import java.util.List;
import java.util.Map;

/**
 * Reads the field errors a FormErrorsException carries ({paramName: [messages]}).
 */
public class FormErrorsExceptionUtils {

    /**
     * The messages for paramName joined by newlines, or null when that field has none.
     */
    public static String getFormErrors(String paramName, Map<String, List<String>> formErrors) {
        if (formErrors == null) return null;
        List<String> errors = formErrors.get(paramName);
        if (errors == null || errors.isEmpty()) return null;

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < errors.size(); i++) {
            stringBuilder.append(errors.get(i));
            if (i != errors.size() - 1) {
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }
}
