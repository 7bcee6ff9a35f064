/*
 * Part of the stand-in for the Kalkan JCE provider (kz.gov.pki.kalkan.jce.provider, not served by
 * the registry): finds the other installed providers the services hand on to.
 */
package kz.gov.pki.kalkan.jce.provider;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed providers of a service other than this one, in preference order.
 */
final class Delegates {

    private Delegates() {
    }

    /**
     * Providers of "type.algorithm" other than the Kalkan one. The name is compared, not the class,
     * so an instance registered from another class loader is skipped too.
     */
    static List<Provider> providersOf(String type, String algorithm) throws NoSuchAlgorithmException {
        List<Provider> result = new ArrayList<>();
        Provider[] providers = Security.getProviders(type + "." + algorithm);
        if (providers != null) {
            for (Provider provider : providers) {
                if (!KalkanProvider.PROVIDER_NAME.equals(provider.getName())) {
                    result.add(provider);
                }
            }
        }
        if (result.isEmpty()) {
            throw new NoSuchAlgorithmException("No other provider of " + type + "." + algorithm);
        }
        return result;
    }
}
