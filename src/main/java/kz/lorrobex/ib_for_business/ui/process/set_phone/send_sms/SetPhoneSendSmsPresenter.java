/*
 * Checks that the phone from SetPhoneSendSmsView is non-empty and asks the process repository to
 * send an SMS to it via setPhoneSendSms. A progress dialog is shown while the request runs. On
 * completion the view opens the code confirmation screen, and failures go to
 * BasePresenter.handleError2. The subscription is registered with addSubscription.
 */
package kz.lorrobex.ib_for_business.ui.process.set_phone.send_sms;

import kz.lorrobex.ib_for_business.data.repository.process.ProcessRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Action0;

public class SetPhoneSendSmsPresenter extends BasePresenter {

    private SetPhoneSendSmsView view;

    public SetPhoneSendSmsPresenter(SetPhoneSendSmsView view) {
        super(view);
        this.view = view;
    }

    public void onSendActivationCodeButtonClick() {
        boolean isPhoneOk = isPhoneOk();
        // An empty number shows the field error and makes no request.
        if (isPhoneOk) {
            activationCertSendSms();
        } else {
            if (!isPhoneOk) {
                view.showPhoneError();
            }
        }
    }

    private boolean isPhoneOk() {
        return view.getPhone().length() > 0;
    }

    private void activationCertSendSms() {
        addSubscription(
                ProcessRepositoryProvider.provideRepository(api)
                        .setPhoneSendSms(view.getPhone())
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
                                // getPhone is read again at completion, so the next screen gets
                                // whatever the field holds now; if the user edited it during the
                                // request, that edited text is passed.
                                view.openConfirmCodeActivity(view.getPhone());
                            }

                            @Override
                            public void onError(Throwable e) {
                                BasePresenter.handleError2(e, view);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {

                            }
                        })
        );
    }

}
