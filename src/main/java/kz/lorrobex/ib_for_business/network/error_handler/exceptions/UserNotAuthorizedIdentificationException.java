/*
 * Checked exception RetrofitErrorHandler throws, carrying the server's user message, when the
 * error code equals IDENTIFICATIONEXCEPTION_USER_NOT_AUTHORIZED; the other constructors only
 * forward to Exception.
 */
package kz.lorrobex.ib_for_business.network.error_handler.exceptions;

public class UserNotAuthorizedIdentificationException extends Exception {
    public UserNotAuthorizedIdentificationException() {
        super();
    }

    public UserNotAuthorizedIdentificationException(String message) {
        super(message);
    }

    public UserNotAuthorizedIdentificationException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserNotAuthorizedIdentificationException(Throwable cause) {
        super(cause);
    }
}
