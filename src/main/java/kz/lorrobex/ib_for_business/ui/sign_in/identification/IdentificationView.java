/*
 * Contract between the identification presenter and its screen: storage-permission checks, the
 * keychain and file certificate pickers, the password dialog, the security provider name, the
 * expired-certificate dialog and navigation to authorization.
 */
package kz.lorrobex.ib_for_business.ui.sign_in.identification;

import kz.lorrobex.ib_for_business.data.models.custom.CertificateInfo;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface IdentificationView extends MVPBaseView {
    boolean isPermissionGrantedToStorage();

    void requestStoragePermission();

    void chooseKeyChainPrivateKeyAlias();

    void openFileChooserActivity();

    void openTypeCertPasswordDialog(String path);

    String getProviderName();

    void showCertificateExpiredInfoDialog(CertificateInfo certificateInfo);

    void openAuthorizationActivity();
}
