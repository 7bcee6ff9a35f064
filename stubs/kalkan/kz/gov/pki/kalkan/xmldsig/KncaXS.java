/*
 * Stand-in for kz.gov.pki.kalkan.xmldsig.KncaXS (Kalkan, not served by the registry): sets up the
 * XML signature library the app signs with, Apache Santuario xmlsec.
 */
package kz.gov.pki.kalkan.xmldsig;

import org.apache.xml.security.Init;

/**
 * XML security set-up.
 */
public class KncaXS {

    /**
     * Initialises Apache Santuario (algorithms, transforms, resolvers) before XMLSignature is used.
     * Calling it again does nothing more.
     */
    public static void loadXMLSecurity() {
        Init.init();
    }
}
