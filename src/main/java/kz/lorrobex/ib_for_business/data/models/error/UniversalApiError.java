/*
 * An API error body in one of two shapes. When status is set, the code and message come from the
 * nested runtimeError; otherwise the top-level errorCode and userMessage are returned. formErrors
 * starts as an empty map.
 */
package kz.lorrobex.ib_for_business.data.models.error;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.network.error_handler.exceptions.UniversalApiErrorException;

public class UniversalApiError {

    private String status;

    private String errorCode;
    private String userMessage;
    private String developerMessage;

    private RuntimeError runtimeError;

    private Map<String, List<String>> formErrors = new HashMap<>();

    /**
     * If status is non-null but runtimeError is null, this throws rather than falling back to
     * errorCode; getUserMessage follows the same rule.
     */
    public String getErrorCode() throws UniversalApiErrorException {
        if (status != null) {
            if(runtimeError != null) return runtimeError.getCode();
            else throw new UniversalApiErrorException();
        }
        return errorCode;
    }

    public String getUserMessage() throws UniversalApiErrorException {
        if (status != null) {
            if(runtimeError != null) return runtimeError.getMessage();
            else throw new UniversalApiErrorException();
        }
        return userMessage;
    }

    public Map<String, List<String>> getFormErrors() {
        return formErrors;
    }
}
