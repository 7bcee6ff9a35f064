/*
 * Stand-in for the object identifier type of the Kalkan ASN.1 classes (kz.gov.pki.kalkan.asn1, not
 * served by the registry): the type of the PKCSObjectIdentifiers constants, read through getId().
 */
package kz.gov.pki.kalkan.asn1;

/**
 * An ASN.1 object identifier held as its dotted string.
 */
public class ObjectIdentifier {

    private final String identifier;

    public ObjectIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * The dotted form, e.g. "1.2.840.113549.1.1.11", as X509Certificate.getSigAlgOID() gives it.
     */
    public String getId() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectIdentifier && identifier.equals(((ObjectIdentifier) o).identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return identifier;
    }
}
