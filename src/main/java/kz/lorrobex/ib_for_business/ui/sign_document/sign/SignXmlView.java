/*
 * The view side of the MVP screen that signs documents as XML. Through it the screen offers
 * certificate, expiry and password dialogs, key-chain alias selection, storage permission handling
 * and file choosing. It also hands over the documents to sign and a provider name, and moves on to
 * the result or SMS confirmation screens.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.sign;

import kz.lorrobex.ib_for_business.data.models.custom.CertificateInfo;
import kz.lorrobex.ib_for_business.data.models.sign_document.DocsForSign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateInfoListener;

public interface SignXmlView extends MVPBaseView {

    void openCertificateInfoDialog(CertificateInfo certificateInfo, CertificateInfoListener listener);

    void showCertificateExpiredInfoDialog(CertificateInfo certificateInfo);

    void openTypeCertPasswordDialog(String errorMessage);

    void chooseKeyChainPrivateKeyAlias();

    void requestStoragePermission();

    boolean isPermissionGrantedToStorage();

    void openFileChooserActivity();

    void openSignResultActivity(SignList signList);

    /**
     * The signed documents travel as JSON text, the same form SignListSmsActivity.getIntent packs
     * for the SMS step.
     */
    void openSmsConfirmationActivity(SignList signList, String signedDocsJsonObjectInString);

    void finishActivity();

    DocsForSign getDocsForSign();

    String getProviderName();

}
