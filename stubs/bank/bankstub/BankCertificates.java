/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * its certificate authority, its server certificate and the seeded users' client certificates,
 * all made in memory at start.
 */
package bankstub;

import com.google.gson.JsonObject;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.AuthenticatedSafe;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.MacData;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.Pfx;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.net.ssl.SSLSocketFactory;
import javax.security.auth.x500.X500Principal;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * The CA signs the server certificate (localhost, 127.0.0.1) and one client certificate per
 * seeded user: RSA 2048, SHA256withRSA, subject CN=full name, SERIALNUMBER=IIN..., OU=BIN...,
 * O=organization, clientAuth as the first extended key usage, validity from the seed. The client
 * certificates are put together from BouncyCastle's ASN.1 classes and signed with the JDK's
 * Signature, because their subjects need attributes okhttp-tls's builder does not offer.
 */
final class BankCertificates {

    private static final String CA_ALIAS = "bank-ca";

    /**
     * Digest OIDs a PKCS12 MAC may name, and the name the JDK's HmacPBE algorithms use.
     */
    private static final Map<String, String> MAC_DIGESTS = new LinkedHashMap<>();
    static {
        MAC_DIGESTS.put("1.3.14.3.2.26", "SHA1");
        MAC_DIGESTS.put("2.16.840.1.101.3.4.2.4", "SHA224");
        MAC_DIGESTS.put("2.16.840.1.101.3.4.2.1", "SHA256");
        MAC_DIGESTS.put("2.16.840.1.101.3.4.2.2", "SHA384");
        MAC_DIGESTS.put("2.16.840.1.101.3.4.2.3", "SHA512");
    }

    final HeldCertificate ca;
    final HeldCertificate server;
    private final Map<String, HeldCertificate> users = new LinkedHashMap<>();
    private long nextSerial = 100;

    BankCertificates(BankData data) throws GeneralSecurityException {
        ca = new HeldCertificate.Builder()
                .certificateAuthority(0)
                .commonName("Stand-in bank CA")
                .organizationalUnit("Stand-in bank")
                .serialNumber(1)
                .duration(3650, java.util.concurrent.TimeUnit.DAYS)
                .rsa2048()
                .build();
        server = new HeldCertificate.Builder()
                .commonName("localhost")
                .addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName("127.0.0.1")
                .serialNumber(2)
                .duration(3650, java.util.concurrent.TimeUnit.DAYS)
                .rsa2048()
                .signedBy(ca)
                .build();
        for (JsonObject user : data.table("users")) {
            users.put(user.get("login").getAsString(), clientCertificate(data, user));
        }
    }

    private HeldCertificate clientCertificate(BankData data, JsonObject user) throws GeneralSecurityException {
        JsonObject certificate = user.getAsJsonObject("certificate");
        JsonObject organization = data.organization(certificate.get("organizationId").getAsString());
        X500Principal subject = new X500Principal("CN=" + user.get("fullName").getAsString()
                + ", SERIALNUMBER=IIN" + user.get("iin").getAsString()
                + ", OU=BIN" + organization.get("bin").getAsString()
                + ", O=" + organization.get("fullName").getAsString()
                + ", C=KZ");

        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(2048);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();

        AlgorithmIdentifier signatureAlgorithm =
                new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        ExtensionsGenerator extensions = new ExtensionsGenerator();
        try {
            extensions.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
            extensions.addExtension(Extension.keyUsage, true,
                    new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
            extensions.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(
                    new KeyPurposeId[]{KeyPurposeId.id_kp_clientAuth, KeyPurposeId.id_kp_emailProtection}));
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(nextSerial++));
        tbs.setSignature(signatureAlgorithm);
        tbs.setIssuer(X500Name.getInstance(ca.certificate().getSubjectX500Principal().getEncoded()));
        tbs.setSubject(X500Name.getInstance(subject.getEncoded()));
        tbs.setStartDate(new Time(BankData.parseDate(certificate.get("notBefore").getAsString())));
        tbs.setEndDate(new Time(BankData.parseDate(certificate.get("notAfter").getAsString())));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded()));
        tbs.setExtensions(extensions.generate());
        TBSCertificate tbsCertificate = tbs.generateTBSCertificate();

        X509Certificate x509;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(ca.keyPair().getPrivate());
            signature.update(tbsCertificate.getEncoded(ASN1Encoding.DER));
            ASN1EncodableVector sequence = new ASN1EncodableVector();
            sequence.add(tbsCertificate);
            sequence.add(signatureAlgorithm);
            sequence.add(new DERBitString(signature.sign()));
            x509 = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(new DERSequence(sequence).getEncoded(ASN1Encoding.DER)));
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
        return new HeldCertificate(keyPair, x509);
    }

    /**
     * The server's TLS: its certificate with the CA behind it, and only the CA trusted for client
     * certificates.
     */
    SSLSocketFactory serverSocketFactory() {
        return new HandshakeCertificates.Builder()
                .heldCertificate(server, ca.certificate())
                .addTrustedCertificate(ca.certificate())
                .build()
                .sslSocketFactory();
    }

    /**
     * The seeded user a client certificate belongs to; null when the CA did not issue it.
     */
    String login(X509Certificate certificate) {
        try {
            certificate.verify(ca.keyPair().getPublic());
        } catch (GeneralSecurityException e) {
            return null;
        }
        for (Map.Entry<String, HeldCertificate> entry : users.entrySet()) {
            if (entry.getValue().certificate().equals(certificate)) {
                return entry.getKey();
            }
        }
        return null;
    }

    X509Certificate certificate(String login) {
        return users.get(login).certificate();
    }

    /**
     * Writes the user's PKCS12 file: the CA as a trusted certificate (so the app's trust manager,
     * which trusts the certificates of the user's key store, accepts the server) and then the key
     * entry, which the JDK's PKCS12 store enumerates last after loading. One password protects the
     * file and the key.
     */
    void writePkcs12(String login, char[] password, File file) throws GeneralSecurityException, IOException {
        HeldCertificate user = users.get(login);
        if (user == null) {
            throw new IllegalArgumentException("No seeded user " + login);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setCertificateEntry(CA_ALIAS, ca.certificate());
        keyStore.setKeyEntry(login, user.keyPair().getPrivate(), password,
                new Certificate[]{user.certificate(), ca.certificate()});
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        keyStore.store(stored, password);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(certificatesFirst(stored.toByteArray(), password));
        }
    }

    /**
     * The JDK writes the keys' part of a PKCS12 file before the certificates' part and enumerates
     * entries in file order, so the key entry would come first. This swaps the two parts and
     * computes the integrity MAC again the way the JDK checks it (PKCS12 key derivation, HMAC
     * with the MAC's digest), so the key entry is the last alias.
     */
    private static byte[] certificatesFirst(byte[] pkcs12, char[] password) throws GeneralSecurityException, IOException {
        Pfx pfx = Pfx.getInstance(pkcs12);
        byte[] authSafe = ASN1OctetString.getInstance(pfx.getAuthSafe().getContent()).getOctets();
        ContentInfo[] parts = AuthenticatedSafe.getInstance(authSafe).getContentInfo();
        ContentInfo[] swapped = new ContentInfo[parts.length];
        for (int i = 0; i < parts.length; i++) {
            swapped[i] = parts[parts.length - 1 - i];
        }
        byte[] newAuthSafe = new AuthenticatedSafe(swapped).getEncoded(ASN1Encoding.DER);

        MacData macData = pfx.getMacData();
        String digestOid = macData.getMac().getAlgorithmId().getAlgorithm().getId();
        Mac mac = Mac.getInstance("HmacPBE" + MAC_DIGESTS.get(digestOid), "SunJCE");
        SecretKey key = SecretKeyFactory.getInstance("PBE", "SunJCE").generateSecret(new PBEKeySpec(password));
        mac.init(key, new PBEParameterSpec(macData.getSalt(), macData.getIterationCount().intValue()));
        byte[] newMac = mac.doFinal(newAuthSafe);

        Pfx newPfx = new Pfx(new ContentInfo(PKCSObjectIdentifiers.data, new DEROctetString(newAuthSafe)),
                new MacData(new DigestInfo(macData.getMac().getAlgorithmId(), newMac),
                        macData.getSalt(), macData.getIterationCount().intValue()));
        return newPfx.getEncoded(ASN1Encoding.DER);
    }
}
