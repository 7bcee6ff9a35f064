/*
 * Turns a certificate choice into an identification request. The keychain path and the file path
 * each build an SSLContext through CertificateKeychainUtils or CertificateFileUtils, using the
 * provider named by the view. Each path installs that context with resetAndInitSSLSocketFactory
 * and then posts identification to the main thread. Identification stores the returned full name
 * on App, which the authorization screen later shows, and then opens that screen. Failures while
 * loading the certificate go through handleException; failures of the request go through
 * handleError2.
 */
package kz.lorrobex.ib_for_business.ui.sign_in.identification;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import javax.net.ssl.SSLContext;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.identification.Identification;
import kz.lorrobex.ib_for_business.data.repository.auth.AuthRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.ui.certificate.exceptions.CertificateDateExpiredException;
import kz.lorrobex.ib_for_business.ui.certificate.exceptions.CertificateWrongTypeException;
import kz.lorrobex.ib_for_business.utils.Logger;
import kz.lorrobex.ib_for_business.utils.certificate.CertificateFileUtils;
import kz.lorrobex.ib_for_business.utils.certificate.CertificateKeychainUtils;

import rx.Subscriber;
import rx.functions.Action0;

public class IdentificationPresenter extends BasePresenter {
    private IdentificationView view;

    /**
     * Handler bound to the main looper. View updates and the identification call made from the
     * certificate-loading code are posted through it, so they run on the main thread whatever
     * thread loaded the certificate.
     */
    private Handler handler;

    public IdentificationPresenter(IdentificationView view) {
        super(view);
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    public void init() {
    }

    public void onFromKeychainButtonClick() {
        view.chooseKeyChainPrivateKeyAlias();
    }

    public void onKeyChainAlias(final String alias) {
        // A null alias means no certificate was chosen in the picker, so nothing is shown or
        // loaded.
        if (alias == null) {
            return;
        }
        try {
            // Progress is posted rather than shown directly, so the view is updated on the main
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.showProgressDialog();
                }
            });
            // These steps run on the thread that delivered the alias. identification is posted
            // only if both return without throwing; any exception skips it and is reported
            // instead.
            SSLContext sslContext = CertificateKeychainUtils.getSSLContext(view.getProviderName(), alias);
            resetAndInitSSLSocketFactory(view, sslContext);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    identification();
                }
            });
        } catch (final Exception e) {
            // On failure the error is shown first and progress dismissed after it, both on the
            // main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleException(e);
                    view.dismissProgressDialog();
                }
            });
        }
    }


    public void onFromFileButtonClick() {
        // With permission already granted the chooser opens at once. Otherwise the grant arrives
        // later through onPermissionGrantedToStorage, which opens it.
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
        // A cancelled or empty selection stops here, before any password dialog is shown.
        if (path == null || path.isEmpty()) {
            return;
        }
        view.openTypeCertPasswordDialog(path);
    }

    public void onTypeCertPasswordDialogResult(final String path, final String password) {
        // Progress is shown on the calling thread. The certificate is then loaded in the
        // background by AsyncTask.execute, which runs tasks one at a time on the shared serial
        // executor.
        view.showProgressDialog();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                initSSLSocketFactory(path, password);
            }
        });
    }

    private void initSSLSocketFactory(final String path, final String password) {
        try {
            // password.toCharArray() throws on a null password; like any other failure here it is
            // caught and ends in the generic error dialog.
            SSLContext sslContext = CertificateFileUtils.getSSLContext(view.getProviderName(), path, password.toCharArray());
            resetAndInitSSLSocketFactory(view, sslContext);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    identification();
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleException(e);
                    view.dismissProgressDialog();
                }
            });
        }
    }

    private void handleException(Exception e) {
        // Every failure is logged. The dialog is then chosen by exception type: a wrong-type
        // certificate shows the exception's own message, an expired one shows its certificate
        // details, and anything else shows a generic error text.
        Logger.exception(e);
        if (e instanceof CertificateWrongTypeException) {
            view.showErrorDialog(e.getMessage());
        } else if (e instanceof CertificateDateExpiredException) {
            view.showCertificateExpiredInfoDialog(((CertificateDateExpiredException) e).getCertificateInfo());
        } else {
            view.showErrorDialog(view.getString(R.string.error_occurred));
        }
    }

    private void identification() {
        addSubscription(AuthRepositoryProvider.provideRepository(apiSsl)
                .identification()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shows progress at subscription time, even when the certificate step has
                        // already shown it.
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Dismisses progress on both success and error. On error it runs before
                        // onError below; on success it runs after onNext has already opened the
                        // next screen.
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<Identification>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures go to the shared handleError2 together with this view.
                        handleError2(e, view);
                    }

                    @Override
                    public void onNext(Identification identification) {
                        // When the body or the name is missing, an empty string is stored instead,
                        // so this path never stores null for the name the authorization screen
                        // shows.
                        if (identification != null && identification.getFullName() != null) {
                            App.getInstance().setFullName(identification.getFullName());
                        } else {
                            App.getInstance().setFullName("");
                        }
                        view.openAuthorizationActivity();
                    }
                }));
    }
}
