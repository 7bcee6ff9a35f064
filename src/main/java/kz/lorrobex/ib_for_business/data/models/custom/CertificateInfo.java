package kz.lorrobex.ib_for_business.data.models.custom;

/**
 * Details read from a certificate's subject and validity period by CertificateInfoUtils. Any
 * field may stay null when the subject has no matching attribute.
 */
public class CertificateInfo {

    private String owner;
    private String iin;
    private String organization;
    private String bin;
    private String fileName;
    /**
     * The whole validity period as "<notBefore> - <notAfter>".
     */
    private String expirationDate;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
