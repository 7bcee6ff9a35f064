/*
 * Checked exception that RetrofitErrorHandler throws, carrying the server's user message, when the
 * error code equals IDENTIFICATIONEXCEPTION_CERT_NOT_ACTIVATED; the other constructors only
 * forward to Exception.
 */
package kz.lorrobex.ib_for_business.network.error_handler.exceptions;

public class CertNotActivatedIdentificationException extends Exception {
    public CertNotActivatedIdentificationException() {
        super();
    }

    public CertNotActivatedIdentificationException(String message) {
        super(message);
    }

    public CertNotActivatedIdentificationException(String message, Throwable cause) {
        super(message, cause);
    }

    public CertNotActivatedIdentificationException(Throwable cause) {
        super(cause);
    }
}
