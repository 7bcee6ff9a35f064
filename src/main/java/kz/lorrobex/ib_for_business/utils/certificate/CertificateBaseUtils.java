/*
 * Shared certificate checks and TLS setup used by both the file-based and the KeyChain-based
 * loaders. checkValidity turns the JDK's date exceptions into CertificateDateExpiredException,
 * which carries the parsed certificate details. getSslContext builds a TLS context whose key
 * managers and trust manager both come from the same keystore. checkAuthCertType rejects any
 * certificate that getCertType does not classify as client authentication.
 */
package kz.lorrobex.ib_for_business.utils.certificate;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.CertificateInfo;
import kz.lorrobex.ib_for_business.network.trust_manager.ClientKeyStoresTrustManager;
import kz.lorrobex.ib_for_business.ui.certificate.exceptions.CertificateDateExpiredException;
import kz.lorrobex.ib_for_business.ui.certificate.exceptions.CertificateWrongTypeException;

public class CertificateBaseUtils {

    /**
     * Stops at the first certificate outside its validity period; an empty array passes. Each
     * certificate is checked with a null file path, so the resulting info has no file name.
     */
    public static void checkValidity(X509Certificate[] chain) throws Exception {
        for (X509Certificate x509Certificate : chain) {
            checkValidity(x509Certificate, null);
        }
    }

    /**
     * Both "expired" and "not yet valid" raise the same exception type, so callers cannot tell
     * them apart. The attached info may be null if parsing the subject fails.
     */
    public static void checkValidity(X509Certificate x509Certificate, String filePath) throws Exception {
        try {
            x509Certificate.checkValidity();
        } catch (CertificateExpiredException e) {
            CertificateInfo certificateInfo = getCertificateInfo(filePath, x509Certificate);
            throw new CertificateDateExpiredException(certificateInfo);
        } catch (CertificateNotYetValidException e) {
            CertificateInfo certificateInfo = getCertificateInfo(filePath, x509Certificate);
            throw new CertificateDateExpiredException(certificateInfo);
        }
    }

    /**
     * Builds a new CertificateInfoUtils on each call; the result is null when parsing throws.
     */
    public static CertificateInfo getCertificateInfo(String filePath, X509Certificate x509Certificate) {
        CertificateInfoUtils certificateInfoUtils = new CertificateInfoUtils();
        return certificateInfoUtils.getCertificateInfo(filePath, x509Certificate);
    }

    public static SSLContext getSslContext(KeyStore keyStore, char[] keystorePassword) throws Exception{

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The password unlocks the private-key entries, so it must match the password those
        // entries were stored with (null for the KeyChain-built store).
        kmf.init(keyStore, keystorePassword);

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Client keys and server trust both come from the one keystore, through
        // ClientKeyStoresTrustManager.
        sslContext.init(kmf.getKeyManagers(), new TrustManager[]{new ClientKeyStoresTrustManager(keyStore)}, new SecureRandom());
        return sslContext;
    }

    public static void checkAuthCertType(X509Certificate x509Certificate) throws Exception {
        // Fails for every result other than 2, including -1 from a parse error; the message text
        // comes from a string resource through the App singleton.
        boolean isSignCertType = CertHelper.isAuthCertTypeOk(x509Certificate);
        if (!isSignCertType) {
            throw new CertificateWrongTypeException(App.getInstance().getString(R.string.chosen_certificate_wrong_gost));
        }
    }
}
