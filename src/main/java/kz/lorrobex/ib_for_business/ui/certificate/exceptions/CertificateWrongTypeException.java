/*
 * Checked exception whose only content is the message passed to Exception.
 */
package kz.lorrobex.ib_for_business.ui.certificate.exceptions;

public class CertificateWrongTypeException extends Exception {

    public CertificateWrongTypeException(String message) {
        super(message);
    }
}
