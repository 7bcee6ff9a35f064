/*
 * Checked exception for the FORMERRORSEXCEPTION_FORM_ERRORS code that carries the server's user
 * message and map of form errors; the message sits in its own field, so getMessage() stays null.
 */
package kz.lorrobex.ib_for_business.network.error_handler.exceptions;

import java.util.List;
import java.util.Map;

public class FormErrorsException extends Exception {
    private String userMessage;
    private Map<String, List<String>> formErrors;

    public FormErrorsException(String userMessage, Map<String, List<String>> formErrors) {
        this.userMessage = userMessage;
        this.formErrors = formErrors;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public Map<String, List<String>> getFormErrors() {
        return formErrors;
    }
}
