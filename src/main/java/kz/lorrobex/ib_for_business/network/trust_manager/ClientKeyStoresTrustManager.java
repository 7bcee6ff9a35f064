/*
 * Builds one X509TrustManager that accepts a certificate chain if any of several underlying
 * managers accepts it. The first is the platform default, built from the system trust store,
 * followed by one manager for each key store passed to the constructor. The constructor fills
 * x509TrustManagers once. The check methods try the managers in list order and stop at the first
 * success, and getAcceptedIssuers joins the issuers of all of them.
 */
package kz.lorrobex.ib_for_business.network.trust_manager;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Chains the default trust manager with trust managers for the given key stores
 */

public class ClientKeyStoresTrustManager implements X509TrustManager {

    /**
     * Order is the default managers first, then the key stores in argument order; the list is
     * public and mutable, so managers added after construction also take part in checks.
     */
    public ArrayList<X509TrustManager> x509TrustManagers = new ArrayList<>();

    public ClientKeyStoresTrustManager(KeyStore... additionalkeyStores) {
        final ArrayList<TrustManagerFactory> factories = new ArrayList<>();

        try {
            // The default Trustmanager with default keystore
            TrustManagerFactory original = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trust store.
            original.init((KeyStore) null);
            factories.add(original);

            for (KeyStore keyStore : additionalkeyStores) {
                TrustManagerFactory additionalCerts = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                additionalCerts.init(keyStore);
                factories.add(additionalCerts);
            }

        } catch (Exception e) {
            // Any setup failure, such as a key store that was never loaded, is wrapped unchecked,
            // so construction never returns a half-built manager.
            throw new RuntimeException(e);
        }

        /*
        * Iterate over the trustmanagers, and hold on
        * to any that are X509TrustManagers
        * */
        for (TrustManagerFactory tmf : factories)
            for (TrustManager tm : tmf.getTrustManagers())
                if (tm instanceof X509TrustManager)
                    x509TrustManagers.add((X509TrustManager) tm);

        if (x509TrustManagers.size() == 0)
            throw new RuntimeException("Couldn't find any X509TrustManagers");
    }
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

        // Each rejection is discarded and the next manager is tried, so the final exception
        // carries no cause from any of them.
        for (X509TrustManager tm : x509TrustManagers) {
            try {
                tm.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
            }
        }

        throw new CertificateException();
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // Example: a server chain signed by a private CA held only in an extra key store fails the
        // default manager, then passes the second one and returns.
        for (X509TrustManager tm : x509TrustManagers) {
            try {
                tm.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
            }
        }

        throw new CertificateException();
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        ArrayList<X509Certificate> list = new ArrayList<>();
        for (X509TrustManager tm : x509TrustManagers)
            list.addAll(Arrays.asList(tm.getAcceptedIssuers()));

        // The joined array may list the same issuer twice when stores overlap.
        return list.toArray(new X509Certificate[list.size()]);
    }
}
