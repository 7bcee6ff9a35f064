/*
 * Checked exception RetrofitErrorHandler throws, carrying the server's user message, when the
 * error code equals SESSION_EXPIRED_OR_CLOSED; only the message constructor is used there.
 */
package kz.lorrobex.ib_for_business.network.error_handler.exceptions;

public class SessionExpiredOrClosedException extends Exception {
    public SessionExpiredOrClosedException() {
        super();
    }

    public SessionExpiredOrClosedException(String message) {
        super(message);
    }

    public SessionExpiredOrClosedException(String message, Throwable cause) {
        super(message, cause);
    }

    public SessionExpiredOrClosedException(Throwable cause) {
        super(cause);
    }
}
