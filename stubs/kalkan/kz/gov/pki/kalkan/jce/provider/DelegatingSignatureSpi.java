/*
 * Part of the stand-in for the Kalkan JCE provider (kz.gov.pki.kalkan.jce.provider, not served by
 * the registry): its RSA signatures, handed on to the JDK's signature implementations.
 */
package kz.gov.pki.kalkan.jce.provider;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Signature whose work goes to the first other provider of the same algorithm that accepts the
 * key given at initialisation.
 */
public class DelegatingSignatureSpi extends SignatureSpi {

    private final String algorithm;

    private Signature delegate;

    protected DelegatingSignatureSpi(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * The "SHA1withRSA" service.
     */
    public static final class SHA1withRSA extends DelegatingSignatureSpi {

        public SHA1withRSA() {
            super("SHA1withRSA");
        }
    }

    /**
     * The "SHA256withRSA" service.
     */
    public static final class SHA256withRSA extends DelegatingSignatureSpi {

        public SHA256withRSA() {
            super("SHA256withRSA");
        }
    }

    @Override
    protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
        InvalidKeyException last = null;
        // This stub signs and verifies nothing itself. It tries the other providers of the
        // algorithm in preference order, and the first one that accepts the key does all later
        // work. The Kalkan provider computes RSA signatures with its own code.
        for (Provider provider : providers()) {
            try {
                Signature signature = Signature.getInstance(algorithm, provider);
                signature.initVerify(publicKey);
                delegate = signature;
                return;
            } catch (InvalidKeyException e) {
                last = e;
            } catch (NoSuchAlgorithmException e) {
                // this provider lost the service, try the next one
            }
        }
        throw last != null ? last : new InvalidKeyException("No provider accepts the key");
    }

    @Override
    protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
        engineInitSign(privateKey, null);
    }

    @Override
    protected void engineInitSign(PrivateKey privateKey, SecureRandom random) throws InvalidKeyException {
        InvalidKeyException last = null;
        for (Provider provider : providers()) {
            try {
                Signature signature = Signature.getInstance(algorithm, provider);
                if (random != null) {
                    signature.initSign(privateKey, random);
                } else {
                    signature.initSign(privateKey);
                }
                delegate = signature;
                return;
            } catch (InvalidKeyException e) {
                last = e;
            } catch (NoSuchAlgorithmException e) {
                // this provider lost the service, try the next one
            }
        }
        throw last != null ? last : new InvalidKeyException("No provider accepts the key");
    }

    @Override
    protected void engineUpdate(byte b) throws SignatureException {
        initialised().update(b);
    }

    @Override
    protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
        initialised().update(b, off, len);
    }

    @Override
    protected byte[] engineSign() throws SignatureException {
        return initialised().sign();
    }

    @Override
    protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
        return initialised().verify(sigBytes);
    }

    @Override
    protected void engineSetParameter(AlgorithmParameterSpec params)
            throws InvalidAlgorithmParameterException {
        if (params != null) {
            throw new InvalidAlgorithmParameterException(algorithm + " takes no parameters");
        }
    }

    @Override
    @Deprecated
    protected void engineSetParameter(String param, Object value) throws InvalidParameterException {
        throw new InvalidParameterException(algorithm + " takes no parameters");
    }

    @Override
    @Deprecated
    protected Object engineGetParameter(String param) throws InvalidParameterException {
        throw new InvalidParameterException(algorithm + " takes no parameters");
    }

    @Override
    protected AlgorithmParameters engineGetParameters() {
        return delegate != null ? delegate.getParameters() : null;
    }

    private Signature initialised() throws SignatureException {
        if (delegate == null) {
            throw new SignatureException("Signature not initialised");
        }
        return delegate;
    }

    private Iterable<Provider> providers() throws InvalidKeyException {
        try {
            return Delegates.providersOf("Signature", algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidKeyException(e);
        }
    }
}
