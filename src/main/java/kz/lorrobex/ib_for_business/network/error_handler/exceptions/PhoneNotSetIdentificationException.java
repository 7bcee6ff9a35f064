/*
 * Checked exception RetrofitErrorHandler throws, with the server's user message as its message,
 * when the error code equals IDENTIFICATIONEXCEPTION_PHONE_NOT_SET; other constructors just
 * forward.
 */
package kz.lorrobex.ib_for_business.network.error_handler.exceptions;

public class PhoneNotSetIdentificationException extends Exception {
    public PhoneNotSetIdentificationException() {
        super();
    }

    public PhoneNotSetIdentificationException(String message) {
        super(message);
    }

    public PhoneNotSetIdentificationException(String message, Throwable cause) {
        super(message, cause);
    }

    public PhoneNotSetIdentificationException(Throwable cause) {
        super(cause);
    }


}
