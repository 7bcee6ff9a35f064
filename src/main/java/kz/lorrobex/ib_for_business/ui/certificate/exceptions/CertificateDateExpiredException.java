/*
 * Checked exception that carries the CertificateInfo of a certificate. The info is stored at
 * construction and returned unchanged by its getter, and the exception sets no message.
 */
package kz.lorrobex.ib_for_business.ui.certificate.exceptions;

import kz.lorrobex.ib_for_business.data.models.custom.CertificateInfo;

public class CertificateDateExpiredException extends Exception {

    private CertificateInfo certificateInfo;

    public CertificateDateExpiredException(CertificateInfo certificateInfo) {
        this.certificateInfo = certificateInfo;
    }

    public CertificateInfo getCertificateInfo() {
        return this.certificateInfo;
    }
}
