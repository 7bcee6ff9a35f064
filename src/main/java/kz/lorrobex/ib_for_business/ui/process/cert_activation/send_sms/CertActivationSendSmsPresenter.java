/*
 * Checks that the entered phone is non-empty and then asks the process repository to send an
 * activation SMS, with a progress dialog shown from subscribe to termination. On completion it
 * opens the code-check screen. Errors go to BasePresenter's handleError2, and the request is
 * registered through addSubscription.
 */
package kz.lorrobex.ib_for_business.ui.process.cert_activation.send_sms;

import kz.lorrobex.ib_for_business.data.repository.process.ProcessRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Action0;

public class CertActivationSendSmsPresenter extends BasePresenter {

    private CertActivationSendSmsView view;

    public CertActivationSendSmsPresenter(CertActivationSendSmsView view) {
        super(view);
        this.view = view;
    }

    /**
     * An empty phone only marks the field; no request is made.
     */
    public void onSendActivationCodeButtonClick() {
        boolean isPhoneOk = isPhoneOk();

        if (isPhoneOk) {
            activationCertSendSms();

        } else {
            if (!isPhoneOk) {
                view.showPhoneError();
            }
        }
    }

    private boolean isPhoneOk() {
        // Only emptiness is tested, so "1" passes; any other rejection has to come back as server
        // form errors.
        return view.getPhone().length() > 0;
    }


    private void activationCertSendSms() {
        addSubscription(ProcessRepositoryProvider
                .provideRepository(api)
                .activationCertSendSms(view.getPhone())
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
                        // The phone is read from the field again at completion, not captured when
                        // the request started.
                        view.openConfirmCodeActivity(view.getPhone());
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError2(e, view);
                    }

                    // The response body is not read; success is signalled by onCompleted alone.
                    @Override
                    public void onNext(ResponseBody authorization) {

                    }
                }));
    }
}
