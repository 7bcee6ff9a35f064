/*
 * Drives the signing flow for SignXmlFragment. The user picks a key file and types its password,
 * and the key store is then read on a background thread. The certificate is shown for approval; on
 * proceed, each document is signed and sent to the server. The certificate and private key are
 * kept in fields between loading and signing, so confirmSignedDocs depends on initSSLSocketFactory
 * having succeeded first. Work done off the main thread posts its view updates to a Handler on the
 * main looper, and the form name in the server reply decides whether the SMS confirmation screen
 * or the result screen opens next.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.sign;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.CertificateInfo;
import kz.lorrobex.ib_for_business.data.models.sign_document.DocumentList;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.repository.sign.SignRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateInfoListener;
import kz.lorrobex.ib_for_business.ui.certificate.exceptions.CertificateDateExpiredException;
import kz.lorrobex.ib_for_business.ui.certificate.exceptions.CertificateWrongTypeException;
import kz.lorrobex.ib_for_business.ui.sign_document.utils.SignDocumentUtils;
import kz.lorrobex.ib_for_business.utils.Logger;
import kz.lorrobex.ib_for_business.utils.StringUtils;
import kz.lorrobex.ib_for_business.utils.certificate.CertificateFileUtils;
import kz.lorrobex.ib_for_business.utils.certificate.CertificateInfoUtils;

import org.json.JSONObject;

import rx.Subscriber;
import rx.functions.Action0;

public class SignXmlPresenter extends BasePresenter {

    private SignXmlView view;
    private X509Certificate x509Certificate;
    private PrivateKey privateKey;
    private Handler handler;
    /**
     * Passed along with the certificate info dialog. Proceeding starts signing with the key loaded
     * earlier; cancelling changes nothing.
     */
    private CertificateInfoListener certificateInfoListener = new CertificateInfoListener() {
        @Override
        public void onProceedButtonClick() {
            confirmSignedDocs();
        }

        @Override
        public void onCancelButtonClick() {
        }
    };

    public SignXmlPresenter(SignXmlView view) {
        super(view);
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    public void init() {
    }

    public void onFromKeychainButtonClick() {
        view.chooseKeyChainPrivateKeyAlias();
    }

    /**
     * A null alias means no key was chosen, and the method stops here. The view calls are posted
     * to the main looper, so the progress dialog is shown and then dismissed in that order on the
     * UI thread.
     */
    public void onKeyChainAlias(final String alias) {
        if (alias == null) return;
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.showProgressDialog();
                }
            });

            // Nothing is done with the chosen alias yet
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleException(e);
                }
            });
        } finally {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.dismissProgressDialog();
                }
            });
        }
    }

    public void onFromFileButtonClick() {
        // If storage access is already granted the chooser opens at once; otherwise it opens from
        // onPermissionGrantedToStorage once the permission is given.
        if (view.isPermissionGrantedToStorage()) {
            view.openFileChooserActivity();
        } else {
            view.requestStoragePermission();
        }
    }

    public void onPermissionGrantedToStorage() {
        view.openFileChooserActivity();
    }

    public void onPermissionNotGrantedToStorage() {

    }

    public void onPermissionExit() {

    }

    public void onFileChooserActivityResult(String path) {
        // A null or empty path leads to no password dialog, so the flow simply stops.
        if (path != null && !path.isEmpty()) view.openTypeCertPasswordDialog(path);
    }

    public void onTypeCertPasswordDialogResult(final String path, final String password) {
        // The progress dialog is shown here on the main thread. The key loading then runs off the
        // main thread through AsyncTask.execute and posts the dismissal itself.
        view.showProgressDialog();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                initSSLSocketFactory(path, password);
            }
        });
    }

    /**
     * Reads the key store at path through the registered provider, then takes the certificate and
     * private key from it and keeps them for signing. On success it posts the opening of the
     * certificate dialog; on any exception it posts handleException. The post from finally is
     * queued after either of these, so the progress dialog always closes afterwards.
     */
    private void initSSLSocketFactory(final String path, String password) {
        try {
            // password is dereferenced directly, so the dialog result must carry a non-null
            // password.
            KeyStore keyStore = CertificateFileUtils.getKeyStore(view.getProviderName(), path, password.toCharArray());
            x509Certificate = CertificateFileUtils.getX509Certificate(keyStore, path);
            privateKey = CertificateFileUtils.getPrivateKey(keyStore, password.toCharArray());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    openCertificateInfoDialog(path);
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleException(e);
                }
            });
        } finally {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * A wrong certificate type shows the exception's own message. An expired certificate shows the
     * expired dialog with the details the exception carries. Anything else shows the generic error
     * text.
     */
    private void handleException(Exception e) {
        Logger.exception(e);
        if (e instanceof CertificateWrongTypeException) {
            view.showErrorDialog(e.getMessage());
        } else if (e instanceof CertificateDateExpiredException) {
            CertificateInfo certificateInfo = ((CertificateDateExpiredException) e)
                    .getCertificateInfo();
            view.showCertificateExpiredInfoDialog(certificateInfo);
        } else {
            view.showErrorDialog(view.getString(R.string.error_occurred));
        }
    }

    private void openCertificateInfoDialog(String path) {
        CertificateInfo certificateInfo =
                new CertificateInfoUtils().getCertificateInfo(path, x509Certificate);
        view.openCertificateInfoDialog(certificateInfo, certificateInfoListener);
    }

    private void confirmSignedDocs() {
        // With no documents there is nothing to sign, so an error is shown and no request is made.
        if (view.getDocsForSign() == null ||
                view.getDocsForSign().getDocumentList() == null ||
                view.getDocsForSign().getDocumentList().isEmpty()) {
            view.showErrorDialog(R.string.error_occurred);
            return;
        }
        confirmSignedDocs(getConfirmSignedDocsParams(x509Certificate, privateKey));
    }

    private JSONObject getConfirmSignedDocsParams(X509Certificate x509Certificate, PrivateKey privateKey) {
        // Each document with both a ref and decoded content is signed as XML, encoded to base64
        // and then URL-encoded, and stored under its ref. Documents missing either value, or whose
        // signing throws or returns null, are left out. Example: with three documents of which one
        // lacks a ref, the object holds at most two entries.
        List<DocumentList> documentLists = view.getDocsForSign().getDocumentList();
        JSONObject jsonObject = new JSONObject();
        for (DocumentList documentList : documentLists) {
            if (documentList.getRef() != null && documentList.getDocDecodedBase64() != null) {
                try {
                    InputStream inputStream = new ByteArrayInputStream(documentList.getDocDecodedBase64().getBytes());
                    String signedXmlDocument =
                            SignDocumentUtils.signDocInXml(inputStream, x509Certificate, privateKey);
                    if (signedXmlDocument != null) {
                        String encodedXmlDocument =
                                StringUtils.encodeUrl(StringUtils.encodeBase64(signedXmlDocument));
                        jsonObject.put(documentList.getRef(), encodedXmlDocument);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    private void confirmSignedDocs(final JSONObject jsonObject) {
        // An empty object, such as when no document could be signed, sends nothing and shows
        // nothing.
        if (jsonObject == null || jsonObject.length() <= 0) return;
        Map<String, Object> options = new HashMap<>();
        // All signed documents go to the server as a single map entry named content.
        options.put("content", jsonObject);
        // addSubscription ties the request to the presenter's subscriptions. The progress dialog
        // shows when the request is subscribed and closes when it completes or fails.
        addSubscription(SignRepositoryProvider.provideRepository(api)
                .confirmSignedDocs(options)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<SignList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError2(e, view);
                    }

                    @Override
                    public void onNext(SignList signList) {
                        // list_sign_confirm opens SMS confirmation with the signed JSON passed
                        // along, and list_sign_result opens the result screen. A missing or
                        // different form name leaves the user on this screen.
                        if (signList.getFormName() == null) return;
                        switch (signList.getFormName()) {
                            case "list_sign_confirm":
                                view.openSmsConfirmationActivity(signList, jsonObject.toString());
                                break;
                            case "list_sign_result":
                                view.openSignResultActivity(signList);
                                break;
                        }
                    }
                }));
    }
}
