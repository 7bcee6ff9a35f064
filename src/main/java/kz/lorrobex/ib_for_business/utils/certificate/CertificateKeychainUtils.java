/*
 * Builds a TLS SSLContext from a key and certificate chain held in the Android KeyChain under a
 * given alias. The private key and chain are read first, and every certificate in the chain must
 * pass the date check. They are then placed in an empty in-memory PKCS#12 store with no password
 * and handed to CertificateBaseUtils.
 */
package kz.lorrobex.ib_for_business.utils.certificate;

import android.security.KeyChain;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;

import kz.lorrobex.ib_for_business.App;

public class CertificateKeychainUtils {

    public static SSLContext getSSLContext(String provider, String alias) throws Exception {
        // The KeyChain lookups can block and are not allowed on the main thread.
        PrivateKey privateKey = getPrivateKey(alias);
        X509Certificate[] x509CertificateChain = getX509CertificateChain(alias);
        KeyStore keyStore = getKeyStore(provider, alias, privateKey, x509CertificateChain);
        return CertificateBaseUtils.getSslContext(keyStore, null);
    }

    private static KeyStore getKeyStore(String provider, String alias, PrivateKey privateKey, X509Certificate[] x509CertificateChain) throws Exception{
        KeyStore keyStore = KeyStore.getInstance("PKCS12", provider);
        // A keystore must be initialised by load before entries can be added; null/null starts it
        // empty.
        keyStore.load(null, null);
        // A null entry password here matches the null password later passed to getSslContext.
        keyStore.setKeyEntry(alias, privateKey, null, x509CertificateChain);
        return keyStore;
    }

    private static X509Certificate[] getX509CertificateChain(String alias) throws Exception{
        X509Certificate[] x509Certificates = KeyChain.getCertificateChain(App.getInstance().getApplicationContext(), alias);
        // Any certificate in the chain that is out of date aborts the whole build.
        CertificateBaseUtils.checkValidity(x509Certificates);
        return x509Certificates;
    }

    private static PrivateKey getPrivateKey(String alias) throws Exception {
        return KeyChain.getPrivateKey(App.getInstance().getApplicationContext(), alias);
    }

}
