/*
 * Checked exception RetrofitErrorHandler throws when the error code equals
 * FRONTENDEXCEPTION_VERSION_ERROR_REENGINEERING, carrying the server's user message; the remaining
 * constructors forward to Exception.
 */
package kz.lorrobex.ib_for_business.network.error_handler.exceptions;

public class VersionErrorReengineeringException extends Exception {
    public VersionErrorReengineeringException() {
        super();
    }

    public VersionErrorReengineeringException(String message) {
        super(message);
    }

    public VersionErrorReengineeringException(String message, Throwable cause) {
        super(message, cause);
    }

    public VersionErrorReengineeringException(Throwable cause) {
        super(cause);
    }
}
