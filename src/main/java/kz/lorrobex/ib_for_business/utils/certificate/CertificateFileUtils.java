/*
 * Opens a PKCS#12 file with a named security provider and turns it into a TLS SSLContext.
 * getSSLContext loads the store, then checks the certificate's dates, then looks up the private
 * key, and only then builds the context. A date failure therefore throws before any context
 * exists. The certificate and key are both looked up under the alias that getAlias returns.
 */
package kz.lorrobex.ib_for_business.utils.certificate;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.SSLContext;

public class CertificateFileUtils {

    public static SSLContext getSSLContext(String provider,
                                      String filePath, char[] keystorePassword) throws Exception {

        KeyStore keyStore = getKeyStore(provider, filePath, keystorePassword);
        // Throws CertificateDateExpiredException, with this file path in its info, when the
        // certificate is out of date.
        X509Certificate x509Certificate = getX509Certificate(keyStore, filePath);
        PrivateKey privateKey = getPrivateKey(keyStore, keystorePassword);
        return CertificateBaseUtils.getSslContext(keyStore, keystorePassword);
    }

    public static KeyStore getKeyStore(String provider,
                                        String filePath, char[] keystorePassword) throws Exception {
        // The provider name must be registered, or getInstance throws NoSuchProviderException.
        KeyStore keyStore = KeyStore.getInstance("PKCS12", provider);

        // try-with-resources closes the stream even when load fails, for example on a wrong
        // password.
        try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
            keyStore.load(fileInputStream, keystorePassword);
        }
        return keyStore;
    }

    public static X509Certificate getX509Certificate(KeyStore keyStore, String filePath) throws Exception {
        X509Certificate x509Certificate = (X509Certificate)  keyStore.getCertificate(getAlias(keyStore));
        CertificateBaseUtils.checkValidity(x509Certificate, filePath);
        return x509Certificate;
    }

    /**
     * Walks every alias and keeps the last one, so a store with several entries yields whichever
     * comes last in enumeration order; an empty store gives null.
     */
    public static String getAlias(KeyStore keyStore) throws Exception {
        Enumeration enumeration = keyStore.aliases();
        String alias = null;
        while(enumeration.hasMoreElements())
        {
            alias = (String)enumeration.nextElement();
        }
        return alias;
    }

    public static PrivateKey getPrivateKey(KeyStore keyStore, char[] keystorePassword) throws Exception {
        // Uses the store password as the key password, so the two must match for getKey to
        // succeed.
        return (PrivateKey) keyStore.getKey(getAlias(keyStore), keystorePassword);
    }
}
