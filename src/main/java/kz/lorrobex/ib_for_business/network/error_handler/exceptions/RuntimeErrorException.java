/*
 * Checked exception RetrofitErrorHandler throws for any server error code it does not match,
 * carrying the server's user message as its message.
 */
package kz.lorrobex.ib_for_business.network.error_handler.exceptions;

public class RuntimeErrorException extends Exception {
    public RuntimeErrorException() {
        super();
    }

    public RuntimeErrorException(String message) {
        super(message);
    }

    public RuntimeErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public RuntimeErrorException(Throwable cause) {
        super(cause);
    }


}
