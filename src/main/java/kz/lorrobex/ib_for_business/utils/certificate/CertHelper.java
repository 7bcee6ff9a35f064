/*
 * Checks an X.509 certificate's expiry date and sorts it into a usage type. The two type checks
 * both call getCertType, which returns 1 for signing, 2 for client authentication and -1
 * otherwise. Each check then compares that result with one expected value.
 */
package kz.lorrobex.ib_for_business.utils.certificate;

import android.content.Context;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Date;

public class CertHelper {

    public static boolean isExpireDateOk(Context context, X509Certificate x509Certificate) {
        Date expirationDate = x509Certificate.getNotAfter();

        // Date.before is strict, so a certificate whose notAfter equals the current instant still
        // passes; only a date already in the past, or a missing one, fails.
        if (expirationDate == null || expirationDate.before(new Date())) {
            return false;
        }

        return true;
    }

    public static boolean isAuthCertTypeOk(X509Certificate x509Certificate) {
        int certType = getCertType(x509Certificate);
        return certType == 2;
    }

    public static boolean isSignCertTypeOk(X509Certificate x509Certificate) {
        int certType = getCertType(x509Certificate);
        return certType == 1;
    }


    /**
     * Formats notAfter with the device's locale-specific short date pattern taken from the
     * Context.
     */
    private static String getExpDate(X509Certificate certificate, Context context) {
        Date expDate = certificate.getNotAfter();
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        return dateFormat.format(expDate);
    }

    /**
     * @return 1 - sign&non_repudiation 2 - authentication
     */
    private static int getCertType(X509Certificate cert) {
        try {
            // Key-usage bits 0 and 1 are digitalSignature and nonRepudiation in X.509; both must
            // be set. This test runs first, so a certificate with both bits and a client-auth
            // extended usage is typed as signing.
            if (cert.getKeyUsage() != null && cert.getKeyUsage()[0] && cert.getKeyUsage()[1]) {
                return 1;
            } else if (cert.getExtendedKeyUsage() != null &&
                    cert.getExtendedKeyUsage().size() > 0 &&
                    "1.3.6.1.5.5.7.3.2".equals(cert.getExtendedKeyUsage().get(0))) { // client authentication
                // Only the first extended-key-usage entry is compared; client auth listed second
                // yields -1.
                return 2;
            }
        } catch (CertificateParsingException e) {
            // A parsing failure is only logged and falls through to -1, so both type checks return
            // false.
            e.printStackTrace();
        }
        return -1;
    }
}
