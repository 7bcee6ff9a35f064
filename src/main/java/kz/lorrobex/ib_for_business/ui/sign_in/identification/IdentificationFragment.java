/*
 * Lets the user pick a client certificate, either from the Android KeyChain or from a file, and
 * passes each choice to IdentificationPresenter, which builds the SSL context and calls
 * identification. The Kalkan JCE provider is registered in onCreate, and its name is handed to the
 * presenter for loading the key material. File selection goes through a storage-permission helper,
 * then a file chooser started with request code 1021, then a password dialog targeted back with
 * 1022; both results arrive in onActivityResult. Outcomes come back as view calls: error dialogs,
 * an expired-certificate dialog, the authorization screen, or one of three SMS flows that receive
 * the exception message.
 */
package kz.lorrobex.ib_for_business.ui.sign_in.identification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.Provider;
import java.security.Security;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.CertificateInfo;
import kz.lorrobex.ib_for_business.file_chooser.FileChooserDialog;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.CertNotActivatedIdentificationException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.PhoneNotSetIdentificationException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.UserNotAuthorizedIdentificationException;
import kz.lorrobex.ib_for_business.permissions.base.OnPermissionGrantedListener;
import kz.lorrobex.ib_for_business.permissions.external_storage.ExternalStoragePermission;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateExpiredDialog;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateTypePasswordDialog;
import kz.lorrobex.ib_for_business.ui.process.cert_activation.send_sms.CertActivationSendSmsActivity;
import kz.lorrobex.ib_for_business.ui.process.first_log_on.send_sms.FirstLogOnSendSmsActivity;
import kz.lorrobex.ib_for_business.ui.process.set_phone.send_sms.SetPhoneSendSmsActivity;
import kz.lorrobex.ib_for_business.ui.sign_in.authorization.AuthorizationActivity;
import kz.gov.pki.kalkan.jce.provider.KalkanProvider;
import kz.gov.pki.kalkan.xmldsig.KncaXS;

public class IdentificationFragment extends LoadingBaseFragment implements IdentificationView, View.OnClickListener {
    /**
     * Provider instance created in onCreate. getProviderName reports its name so that the
     * presenter's certificate utilities can ask for this provider.
     */
    private Provider provider;

    private Button btnFromKeychain;
    private Button btnFromFile;

    private IdentificationPresenter presenter;

    private ExternalStoragePermission storagePermission;

    public static IdentificationFragment newInstance() {
        return new IdentificationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provider = new KalkanProvider();
        // Security.addProvider appends the provider to the process-wide list. It returns -1
        // without adding anything when a provider of the same name is already installed, so
        // recreating the fragment does not register it twice, and the name reported later stays
        // the same.
        Security.addProvider(provider);
        KncaXS.loadXMLSecurity();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_identification;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        btnFromKeychain = view.findViewById(R.id.btn_from_keychain);
        btnFromKeychain.setOnClickListener(this);
        btnFromFile = view.findViewById(R.id.btn_from_file);
        btnFromFile.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The permission helper has to exist before the presenter starts receiving clicks, because
        // onFromFileButtonClick queries it through isPermissionGrantedToStorage and
        // onActivityResult calls it for every result.
        initStoragePermission();
        presenter = new IdentificationPresenter(this);
        presenter.init();
    }

    private void initStoragePermission() {
        // Each permission outcome is forwarded to the presenter. The presenter is assigned right
        // after this helper is built, and the callbacks only fire later, after a user action.
        storagePermission = new ExternalStoragePermission(getContext(), getActivity(), this, new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                presenter.onPermissionGrantedToStorage();
            }

            @Override
            public void onPermissionNotGranted() {
                presenter.onPermissionNotGrantedToStorage();
            }

            @Override
            public void onPermissionExit() {
                presenter.onPermissionExit();
            }
        }, false);
    }

    @Override
    public boolean isPermissionGrantedToStorage() {
        return storagePermission.isPermissionGranted();
    }

    @Override
    public void requestStoragePermission() {
        storagePermission.checkPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handed to the storage permission helper and returns early; any
        // other code goes to the default fragment handling.
        switch (requestCode) {
            case 1:
                storagePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_from_keychain:
                presenter.onFromKeychainButtonClick();
                break;
            case R.id.btn_from_file:
                presenter.onFromFileButtonClick();
                break;
        }
    }

    @Override
    public void chooseKeyChainPrivateKeyAlias() {
        // Opens the system certificate picker limited to RSA keys, with no issuer filter, no host,
        // port -1 and no preselected alias. The callback gets the chosen alias, or null when the
        // user picks nothing.
        KeyChain.choosePrivateKeyAlias(
                getActivity(),
                new KeyChainAliasCallback() {
                    public void alias(@Nullable String alias) {
                        presenter.onKeyChainAlias(alias);
                    }
                },
                new String[]{"RSA"},
                null,
                null,
                -1,
                null
        );
    }

    @Override
    public void openFileChooserActivity() {
        // Request code 1021 identifies the file chooser's result in onActivityResult.
        startActivityForResult(FileChooserDialog.getIntent(getContext()), 1021);
    }

    @Override
    public void openTypeCertPasswordDialog(String certificatePath) {
        CertificateTypePasswordDialog dialog = CertificateTypePasswordDialog.newInstance(certificatePath);
        // Targeting this fragment with code 1022 lets the dialog return the certificate path and
        // password through onActivityResult.
        dialog.setTargetFragment(this, 1022);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission helper sees every result, cancelled ones included, before the RESULT_OK
        // filter below, so its own requests are handled whatever their outcome.
        storagePermission.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bundle bundle = null;
        // Results without extras are dropped, so neither presenter callback is reached with a null
        // bundle.
        if (data != null && data.getExtras() != null) {
            bundle = data.getExtras();
        }
        if (bundle == null) {
            return;
        }
        switch (requestCode) {
            case 1021:
                // A missing key yields null, which onFileChooserActivityResult ignores in the same
                // way as an empty path.
                String resultPath = bundle.getString("RESULT_PATH");
                presenter.onFileChooserActivityResult(resultPath);
                break;
            case 1022:
                // Both values are read under the keys the password dialog writes. A missing
                // password becomes null and reaches the presenter unchanged.
                String certificatePath = bundle.getString("certificatePath");
                String password = bundle.getString("password");
                presenter.onTypeCertPasswordDialogResult(certificatePath, password);
                break;
        }
    }

    @Override
    public String getProviderName() {
        return provider.getName();
    }

    @Override
    public void showCertificateExpiredInfoDialog(CertificateInfo certificateInfo) {
        CertificateExpiredDialog.newInstance(certificateInfo).show(getFragmentManager(), "");
    }

    @Override
    public void openAuthorizationActivity() {
        // The identification screen is not finished here, so it stays on the back stack under the
        // authorization screen.
        startActivity(AuthorizationActivity.getIntent(getContext()));
    }

    /**
     * Identification's process codes start that process, which shows the server's message.
     */
    @Override
    public void handleUserNotAuthorizedIdentificationException(UserNotAuthorizedIdentificationException exception) {
        startActivity(FirstLogOnSendSmsActivity.getIntent(getContext(), exception.getMessage()));
    }

    @Override
    public void handleCertNotActivatedIdentificationException(CertNotActivatedIdentificationException exception) {
        // Handled in the same way for an unactivated certificate: the exception message is passed
        // to the certificate activation SMS flow.
        startActivity(CertActivationSendSmsActivity.getIntent(getContext(), exception.getMessage()));
    }

    @Override
    public void handlePhoneNotSetIdentificationException(PhoneNotSetIdentificationException exception) {
        // For a missing phone number, the exception message is passed to the phone-setup SMS flow.
        startActivity(SetPhoneSendSmsActivity.getIntent(getContext(), exception.getMessage()));
    }

    @Override
    public void onDestroyView() {
        // The presenter is told about teardown before super clears the view hierarchy.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
