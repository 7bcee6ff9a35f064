/*
 * A runtime error reduced to a code and a message, read only through getters.
 */
package kz.lorrobex.ib_for_business.data.models.error;

public class RuntimeError {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
