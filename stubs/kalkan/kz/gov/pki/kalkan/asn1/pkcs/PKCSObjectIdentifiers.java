/*
 * Stand-in for kz.gov.pki.kalkan.asn1.pkcs.PKCSObjectIdentifiers (Kalkan, not served by the
 * registry): the PKCS #1 signature algorithm identifiers SignDocumentUtils compares a
 * certificate's signature algorithm with.
 */
package kz.gov.pki.kalkan.asn1.pkcs;

import kz.gov.pki.kalkan.asn1.ObjectIdentifier;

/**
 * Object identifiers from PKCS #1 (RFC 8017, pkcs-1 arc 1.2.840.113549.1.1).
 */
public interface PKCSObjectIdentifiers {

    /** sha1WithRSAEncryption, pkcs-1 5. */
    ObjectIdentifier sha1WithRSAEncryption = new ObjectIdentifier("1.2.840.113549.1.1.5");

    /** sha256WithRSAEncryption, pkcs-1 11. */
    ObjectIdentifier sha256WithRSAEncryption = new ObjectIdentifier("1.2.840.113549.1.1.11");
}
