/*
 * Checks that the phone and code from the view are non-empty, then sends both to the process
 * repository while a progress dialog shows. On success it shows a toast and opens the banner
 * screen; errors go to the base handleError2.
 */
package kz.lorrobex.ib_for_business.ui.process.cert_activation.check_sms;

import kz.lorrobex.ib_for_business.data.repository.process.ProcessRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Action0;

public class CertActivationCheckSmsPresenter extends BasePresenter {

    private CertActivationCheckSmsView view;

    public CertActivationCheckSmsPresenter(CertActivationCheckSmsView view) {
        super(view);
        this.view = view;
    }

    /**
     * An empty phone blocks the request but shows no error; only an empty code is flagged on
     * screen.
     */
    public void onSendButtonClick() {
        if (isPhoneOk() && isCodeOk()) {
            activationCertCheckSms();
        } else {
            if (!isCodeOk()) {
                view.showCodeError();
            }
        }
    }

    private boolean isPhoneOk() {
        return view.getPhone().length() > 0;
    }

    private boolean isCodeOk() {
        return view.getConfirmationCode().length() > 0;
    }

    /**
     * The repository takes the code first, then the phone. doOnTerminate dismisses the dialog on
     * both success and error, before onCompleted or onError runs.
     */
    private void activationCertCheckSms() {
        addSubscription(ProcessRepositoryProvider.provideRepository(api)
                .activationCertCheckSms(view.getConfirmationCode(), view.getPhone())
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
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessMessage();
                        view.openBannerActivity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError2(e,view);
                    }

                    // Success is signalled by completion alone; the response body is ignored.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        //do nothing
                    }
                }));
    }
}
