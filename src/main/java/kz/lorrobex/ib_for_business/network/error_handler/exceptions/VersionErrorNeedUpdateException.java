/*
 * Checked exception RetrofitErrorHandler throws for the
 * FRONTENDEXCEPTION_VERSION_ERROR_NEED_UPDATE code, with the server's user message as its message;
 * other constructors just forward.
 */
package kz.lorrobex.ib_for_business.network.error_handler.exceptions;

public class VersionErrorNeedUpdateException extends Exception {
    public VersionErrorNeedUpdateException() {
        super();
    }

    public VersionErrorNeedUpdateException(String message) {
        super(message);
    }

    public VersionErrorNeedUpdateException(String message, Throwable cause) {
        super(message, cause);
    }

    public VersionErrorNeedUpdateException(Throwable cause) {
        super(cause);
    }
}
