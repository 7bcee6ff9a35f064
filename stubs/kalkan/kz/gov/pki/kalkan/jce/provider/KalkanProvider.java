/*
 * Stand-in for kz.gov.pki.kalkan.jce.provider.KalkanProvider, the Kalkan JCE provider (not served
 * by the registry). It offers the services the app asks it for by name and hands the work on to
 * the JDK's own implementations.
 */
package kz.gov.pki.kalkan.jce.provider;

import java.security.Provider;

/**
 * JCE provider registered under {@link #PROVIDER_NAME}: a PKCS12 key store and RSA signatures,
 * each backed by the first other installed provider that has the same service.
 */
public class KalkanProvider extends Provider {

    public static final String PROVIDER_NAME = "KALKAN";

    @SuppressWarnings("deprecation")
    public KalkanProvider() {
        super(PROVIDER_NAME, 1.0, "Kalkan stand-in: PKCS12 key store and RSA signatures");

        put("KeyStore.PKCS12", DelegatingKeyStoreSpi.PKCS12.class.getName());
        put("Signature.SHA1withRSA", DelegatingSignatureSpi.SHA1withRSA.class.getName());
        put("Signature.SHA256withRSA", DelegatingSignatureSpi.SHA256withRSA.class.getName());
    }
}
