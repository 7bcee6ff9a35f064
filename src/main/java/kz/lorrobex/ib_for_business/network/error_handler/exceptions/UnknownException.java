package kz.lorrobex.ib_for_business.network.error_handler.exceptions;

/**
 * This exception is thrown every time error handling suddenly is not work
 */

public class UnknownException extends Exception {
    /**
     * RetrofitErrorHandler throws this without a message or cause, whatever the underlying failure
     * was.
     */
    public UnknownException() {
        super();
    }

    public UnknownException(String message) {
        super(message);
    }

    public UnknownException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnknownException(Throwable cause) {
        super(cause);
    }
}
