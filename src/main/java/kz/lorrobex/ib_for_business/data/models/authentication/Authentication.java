/*
 * Result of an authentication attempt: an authenticated flag plus form errors that map a string
 * key to a list of messages.
 */
package kz.lorrobex.ib_for_business.data.models.authentication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Authentication {

    private boolean authenticated;
    /**
     * Starts as an empty HashMap, so a new instance reports no errors rather than null.
     */
    private Map<String, List<String>> formErrors = new HashMap<>();

    public boolean isAuthenticated() {
        return authenticated;
    }

    public Map<String,List<String>> getFormErrors() {
        return formErrors;
    }
}
