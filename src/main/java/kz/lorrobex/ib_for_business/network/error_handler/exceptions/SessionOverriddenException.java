/*
 * Checked exception RetrofitErrorHandler throws, with the server's user message, for the
 * SESSION_OVERRIDEN code; the remaining constructors simply forward to Exception.
 */
package kz.lorrobex.ib_for_business.network.error_handler.exceptions;

public class SessionOverriddenException extends Exception {
    public SessionOverriddenException() {
        super();
    }

    public SessionOverriddenException(String message) {
        super(message);
    }

    public SessionOverriddenException(String message, Throwable cause) {
        super(message, cause);
    }

    public SessionOverriddenException(Throwable cause) {
        super(cause);
    }
}
