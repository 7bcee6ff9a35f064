/*
 * Part of the stand-in for the Kalkan JCE provider (kz.gov.pki.kalkan.jce.provider, not served by
 * the registry): its PKCS12 key store, handed on to the JDK's PKCS12 key store.
 */
package kz.gov.pki.kalkan.jce.provider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Date;
import java.util.Enumeration;

/**
 * Key store whose every operation goes to a key store of the same type from another provider.
 */
public class DelegatingKeyStoreSpi extends KeyStoreSpi {

    private final KeyStore delegate;

    protected DelegatingKeyStoreSpi(String type) {
        try {
            // This stub keeps no key store of its own. It builds one from the first installed
            // provider of the type other than Kalkan, and throws a ProviderException when there is
            // none. The Kalkan provider reads and writes PKCS12 stores itself.
            delegate = KeyStore.getInstance(type, Delegates.providersOf("KeyStore", type).get(0));
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new ProviderException(e);
        }
    }

    /**
     * The "PKCS12" service.
     */
    public static final class PKCS12 extends DelegatingKeyStoreSpi {

        public PKCS12() {
            super("PKCS12");
        }
    }

    @Override
    public Key engineGetKey(String alias, char[] password)
            throws NoSuchAlgorithmException, UnrecoverableKeyException {
        try {
            return delegate.getKey(alias, password);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        try {
            return delegate.getCertificateChain(alias);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The certificate as the JDK's own X.509 implementation reads it, whose subject's name spells
     * every attribute by its keyword (SERIALNUMBER=IIN..., as the app's certificate details read
     * it) where another provider's may give an attribute as its number.
     */
    @Override
    public Certificate engineGetCertificate(String alias) {
        try {
            Certificate certificate = delegate.getCertificate(alias);
            return certificate == null ? null : CertificateFactory.getInstance("X.509", "SUN")
                    .generateCertificate(new ByteArrayInputStream(certificate.getEncoded()));
        } catch (KeyStoreException | CertificateException | NoSuchProviderException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        try {
            return delegate.getCreationDate(alias);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
            throws KeyStoreException {
        delegate.setKeyEntry(alias, key, password, chain);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
            throws KeyStoreException {
        delegate.setKeyEntry(alias, key, chain);
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        delegate.setCertificateEntry(alias, cert);
    }

    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
        delegate.deleteEntry(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        try {
            return delegate.aliases();
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        try {
            return delegate.containsAlias(alias);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int engineSize() {
        try {
            return delegate.size();
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        try {
            return delegate.isKeyEntry(alias);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        try {
            return delegate.isCertificateEntry(alias);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        try {
            return delegate.getCertificateAlias(cert);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void engineStore(OutputStream stream, char[] password)
            throws IOException, NoSuchAlgorithmException, CertificateException {
        try {
            delegate.store(stream, password);
        } catch (KeyStoreException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void engineLoad(InputStream stream, char[] password)
            throws IOException, NoSuchAlgorithmException, CertificateException {
        delegate.load(stream, password);
    }
}
