/*
 * Screen through which the user picks a key for signing the documents in DocsForSign; it serves as
 * the SignXmlView for SignXmlPresenter. Button clicks, permission results, activity results and
 * dialog results are passed on to the presenter. The presenter calls back into this class to open
 * dialogs, the file chooser and the next screens. The Kalkan provider is registered in onCreate,
 * and its name is given to the presenter for reading the key store. The presenter is created in
 * onActivityCreated, so every callback that uses it depends on that step having run.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.sign;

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
import kz.lorrobex.ib_for_business.data.models.sign_document.DocsForSign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.file_chooser.FileChooserDialog;
import kz.lorrobex.ib_for_business.permissions.base.OnPermissionGrantedListener;
import kz.lorrobex.ib_for_business.permissions.external_storage.ExternalStoragePermission;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateExpiredDialog;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateInfoDialog;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateInfoListener;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateTypePasswordDialog;
import kz.lorrobex.ib_for_business.ui.sign_document.result.SignListResultActivity;
import kz.lorrobex.ib_for_business.ui.sign_document.sms.SignListSmsActivity;
import kz.gov.pki.kalkan.jce.provider.KalkanProvider;
import kz.gov.pki.kalkan.xmldsig.KncaXS;

public class SignXmlFragment extends LoadingBaseFragment implements SignXmlView,
        View.OnClickListener {

    private DocsForSign docsForSign;
    private Button btnFromKeychain;
    private Button btnFromFile;

    private SignXmlPresenter presenter;
    private ExternalStoragePermission storagePermission;
    private Provider provider;

    public static SignXmlFragment newInstance(DocsForSign docsForSign) {
        SignXmlFragment fragment = new SignXmlFragment();
        // The documents are kept only in this field and in the saved state, not in the fragment
        // arguments.
        fragment.docsForSign = docsForSign;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onActivityCreated can restore docsForSign when the system rebuilds the
        // fragment without newInstance.
        outState.putParcelable("docsForSign", docsForSign);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the Kalkan JCE provider with java.security and loads the library's XML
        // security support; getProviderName later hands this provider's name to the key store
        // loading.
        provider = new KalkanProvider();
        Security.addProvider(provider);
        KncaXS.loadXMLSecurity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        btnFromKeychain = view.findViewById(R.id.btn_from_keychain);
        btnFromKeychain.setOnClickListener(this);
        // The key chain button is hidden, so only the file path is offered, although its click is
        // still wired to the presenter.
        btnFromKeychain.setVisibility(View.GONE);
        btnFromFile = view.findViewById(R.id.btn_from_file);
        btnFromFile.setOnClickListener(this);
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_sign_xml;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the documents saved in onSaveInstanceState; on first creation the value set by
        // newInstance is kept.
        if (savedInstanceState != null) {
            docsForSign = savedInstanceState.getParcelable("docsForSign");
        }
        // The permission helper's listener reaches the presenter only when a result arrives, so
        // the presenter only has to exist by then, which the next line ensures.
        initStoragePermission();
        presenter = new SignXmlPresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    private void initStoragePermission() {
        storagePermission = new ExternalStoragePermission(
                getContext(), getActivity(), this, new OnPermissionGrantedListener() {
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 1 goes to the storage permission helper; any other code gets the
        // default handling.
        switch (requestCode) {
            case 1:
                storagePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_from_file:
                presenter.onFromFileButtonClick();
                break;
            case R.id.btn_from_keychain:
                presenter.onFromKeychainButtonClick();
                break;
        }
    }

    @Override
    public void chooseKeyChainPrivateKeyAlias() {
        // Opens the system picker of key aliases, limited to RSA keys and with no alias
        // preselected; the chosen alias, or null when none is chosen, goes to the presenter.
        KeyChain.choosePrivateKeyAlias(getActivity(), new KeyChainAliasCallback() {
            @Override
            public void alias(@Nullable String alias) {
                presenter.onKeyChainAlias(alias);
            }
        }, new String[]{"RSA"}, null, null, -1, null);
    }

    @Override
    public void openFileChooserActivity() {
        // Request code 1021 is what onActivityResult uses to recognise the file chooser result.
        startActivityForResult(FileChooserDialog.getIntent(getContext()), 1021);
    }

    @Override
    public void openTypeCertPasswordDialog(String certificatePath) {
        CertificateTypePasswordDialog dialog = CertificateTypePasswordDialog.newInstance(certificatePath);
        // onActivityResult expects this dialog's result under request code 1022, with the
        // certificatePath and password extras.
        dialog.setTargetFragment(this, 1022);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void openCertificateInfoDialog(CertificateInfo certificateInfo,
                                          CertificateInfoListener certificateInfoListener) {
        CertificateInfoDialog.newInstance(certificateInfo, certificateInfoListener)
                .show(getFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including cancelled ones and ones without extras, reaches the permission
        // helper before the checks below.
        storagePermission.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bundle bundle = null;
        if (data != null && data.getExtras() != null) bundle = data.getExtras();
        if (bundle == null) return;
        // 1021 carries the chosen file path under RESULT_PATH; 1022 carries the certificate path
        // and the password typed in the dialog.
        switch (requestCode) {
            case 1021:
                String path = bundle.getString("RESULT_PATH");
                presenter.onFileChooserActivityResult(path);
                break;
            case 1022:
                String certificatePath = bundle.getString("certificatePath");
                String certificatePassword = bundle.getString("password");
                presenter.onTypeCertPasswordDialogResult(certificatePath, certificatePassword);
                break;
        }
    }

    @Override
    public String getProviderName() {
        // The presenter uses this name to open the key store through the provider registered in
        // onCreate.
        return provider.getName();
    }

    @Override
    public void showCertificateExpiredInfoDialog(CertificateInfo certificateInfo) {
        CertificateExpiredDialog.newInstance(certificateInfo).show(getFragmentManager(), "");
    }

    @Override
    public DocsForSign getDocsForSign() {
        return docsForSign;
    }

    @Override
    public void openSmsConfirmationActivity(SignList signList, String jsonContent) {
        startActivity(SignListSmsActivity.getIntent(getContext(), signList, jsonContent));
    }

    @Override
    public void openSignResultActivity(SignList signList) {
        startActivity(SignListResultActivity.getIntent(getContext(), signList));
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the base teardown runs, while the view still exists.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
