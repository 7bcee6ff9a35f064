/*
 * Validates the phone and code held by a SetPhoneCheckSmsView and, when both are non-empty, sends
 * them through the process repository's setPhoneCheckSms. The request is registered with
 * addSubscription and shows a progress dialog while it runs. Completion opens the banner screen,
 * and errors go to BasePresenter.handleError2.
 */
package kz.lorrobex.ib_for_business.ui.process.set_phone.check_sms;

import kz.lorrobex.ib_for_business.data.repository.process.ProcessRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Action0;

public class SetPhoneCheckSmsPresenter extends BasePresenter {

    private SetPhoneCheckSmsView view;

    public SetPhoneCheckSmsPresenter(SetPhoneCheckSmsView view) {
        super(view);
        this.view = view;
    }

    public void onSendButtonClick() {
        // Both checks run before the decision; an empty code shows the field error, while an empty
        // phone with a filled code makes no request and shows nothing.
        boolean isPhoneOk = isPhoneOk();
        boolean isCodeOk = isCodeOk();

        if (isPhoneOk && isCodeOk) {
            activationCertCheckSms();
        } else {
            if (!isCodeOk) {
                view.showCodeError();
            }
        }
    }

    private boolean isPhoneOk() {
        // getPhone may return a value restored from the fragment arguments; length 0 counts as
        // missing.
        return view.getPhone().length() > 0;
    }

    private boolean isCodeOk() {
        return view.getConfirmationCode().length() > 0;
    }

    private void activationCertCheckSms() {
        addSubscription(
                ProcessRepositoryProvider.provideRepository(api)
                        .setPhoneCheckSms(view.getConfirmationCode(), view.getPhone())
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
                                view.openBannerActivity();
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
