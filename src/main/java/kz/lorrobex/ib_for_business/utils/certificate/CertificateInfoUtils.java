/*
 * Builds a CertificateInfo from a certificate's subject distinguished name and validity period.
 * parseCertificateDN splits the DN into attribute/value pairs. It then adds derived entries under
 * CertificateInfoKeyEnums keys, which getInfo reads back into the model. Any exception thrown
 * along the way is logged, and getCertificateInfo returns null instead.
 */
package kz.lorrobex.ib_for_business.utils.certificate;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;

import kz.lorrobex.ib_for_business.configs.certificates.CertificateInfoKeyEnums;
import kz.lorrobex.ib_for_business.data.models.custom.CertificateInfo;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.Logger;

public class CertificateInfoUtils {

    public CertificateInfo getCertificateInfo(String filePath, X509Certificate x509Certificate) {
        try {
            return getInfo(filePath, x509Certificate);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private CertificateInfo getInfo(String filePath, X509Certificate x509Certificate) throws Exception {

        HashMap<String, String> hashMap = parseCertificateDN(x509Certificate.getSubjectDN().getName());

        // Logs the whole parsed map at error level on every call.
        Logger.e(getClass(), "map == " + hashMap.toString());

        // The period is shown as "start - end", each date formatted by DateTimeUtils.
        String expirationDate = DateTimeUtils.convertDateToString(getNotBefore(x509Certificate))
                + " - "
                + DateTimeUtils.convertDateToString(getNotAfter(x509Certificate));

        // Any key absent from the map leaves the matching CertificateInfo field null.
        String owner = hashMap.get(CertificateInfoKeyEnums.OWNER);
        String iin = hashMap.get(CertificateInfoKeyEnums.IIN);
        String organization = hashMap.get(CertificateInfoKeyEnums.ORGANIZATION);
        String bin = hashMap.get(CertificateInfoKeyEnums.BIN);

        CertificateInfo certificateInfo = new CertificateInfo();
        certificateInfo.setFileName(filePath);
        certificateInfo.setExpirationDate(expirationDate);
        certificateInfo.setOwner(owner);
        certificateInfo.setIin(iin);
        certificateInfo.setOrganization(organization);
        certificateInfo.setBin(bin);

        return certificateInfo;
    }

    private Date getNotBefore(X509Certificate x509Certificate) {
        return x509Certificate.getNotBefore();
    }

    private Date getNotAfter(X509Certificate x509Certificate) {
        return x509Certificate.getNotAfter();
    }

    private HashMap<String, String> parseCertificateDN(String input) {
        HashMap<String, String> hashMap = new HashMap<>();

        // Splits on ", " if it occurs, otherwise on a bare comma; for example "CN=A,O=B" splits on
        // ",". Commas inside quoted values or escaped with a backslash are not split on.
        String quoteAware = "(?<!\\\\)%s(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)";
        String sep = input.split(String.format(quoteAware, ", ")).length > 1 ? ", " : ",";

        String[] splitted = input.split(String.format(quoteAware, sep));

        for (String elem : splitted) {
            // Pairs that do not split into exactly two parts are skipped. For example, "CN=A=B"
            // gives three parts, and "CN=" gives one because split drops trailing empty strings.
            String[] lineOfCert = elem.split("=");

            if (lineOfCert == null || lineOfCert.length != 2)
                continue;

            // An OU value starting with BIN becomes the BIN entry with every "BIN" removed, so
            // "OU=BIN123" stores "123"; such an OU is not kept under "OU".
            if ("OU".equals(lineOfCert[0]) && lineOfCert[1].startsWith("BIN")) {
                hashMap.put(CertificateInfoKeyEnums.BIN, lineOfCert[1].replace("BIN", ""));
            } else {
                // Other attributes are keyed by their raw name; a repeated name keeps the last
                // value.
                hashMap.put(lineOfCert[0], lineOfCert[1]);
            }
        }

        if (hashMap.containsKey("SERIALNUMBER")) {
            // The serial number with every "IIN" removed becomes the IIN, so "IIN456" gives "456".
            // BIN falls back to this value only when no BIN-prefixed OU was seen.
            hashMap.put(CertificateInfoKeyEnums.IIN, hashMap.get("SERIALNUMBER").replace("IIN", ""));
            if (!hashMap.containsKey(CertificateInfoKeyEnums.BIN)) {
                hashMap.put(CertificateInfoKeyEnums.BIN, hashMap.get(CertificateInfoKeyEnums.IIN));
            }
        }
        // Copies the raw organization and common-name values under the keys that getInfo reads.
        if (hashMap.containsKey("O")) {
            hashMap.put(CertificateInfoKeyEnums.ORGANIZATION, hashMap.get("O"));
        }
        if (hashMap.containsKey("CN")) {
            hashMap.put(CertificateInfoKeyEnums.OWNER, hashMap.get("CN"));
        }

        return hashMap;
    }
}
