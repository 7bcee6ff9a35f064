/*
 * Validates the recovery form read from the view and, when all three fields pass, sends the phone
 * and new password through the process repository. While the request runs, the view shows a
 * progress dialog, and on completion it opens the check-SMS screen. Failed checks become view
 * error calls, and request errors go to handleError2.
 */
package kz.lorrobex.ib_for_business.ui.process.password_recovery.send_sms;

import kz.lorrobex.ib_for_business.data.params.password.PasswordRecoverySendSmsParams;
import kz.lorrobex.ib_for_business.data.repository.process.ProcessRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Action0;

public class PasswordRecoverySendSmsPresenter extends BasePresenter {

    private PasswordRecoverySendSmsView view;

    public PasswordRecoverySendSmsPresenter(PasswordRecoverySendSmsView view) {
        super(view);
        this.view = view;
    }

    public void init() {
    }

    public void onSendActivationCodeButtonClick() {
        // All three checks run before branching, so every failing field is flagged in one click.
        // For example, phone "", password "" and confirm "" give phone and password errors, while
        // the confirmation error is held back because the password already failed.
        boolean isPhoneOk = isPhoneOk();
        boolean isPasswordOk = isPasswordOk();
        boolean isPasswordConfirmOk = isPasswordConfirmOk();
        if (isPhoneOk && isPasswordOk && isPasswordConfirmOk) {
            passwordRecoverySendSms();
        } else {
            if (!isPhoneOk) {
                view.showPhoneError();
            }
            if (!isPasswordOk) {
                view.showPasswordError();
            }
            if (!isPasswordConfirmOk && isPasswordOk) {
                view.showPasswordConfirmError();
            }
        }
    }

    private boolean isPhoneOk() {
        return view.getPhone().length() > 0;
    }

    private boolean isPasswordOk() {
        return view.getPassword().length() > 0;
    }

    private boolean isPasswordConfirmOk() {
        // Needs a non-empty and equal confirmation: "abc"/"abc" passes, while "abc"/"abd" and
        // ""/"" fail.
        return view.getPasswordConfirm().length() > 0 && view.getPassword().equals(view.getPasswordConfirm());
    }

    private void passwordRecoverySendSms() {
        addSubscription(ProcessRepositoryProvider.provideRepository(api).passwordRecoverySendSms(getParams())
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
                        view.openConfirmCodeActivity(view.getPhone(), view.getPassword());
                    }

                    @Override
                    public void onError(Throwable error) {
                        handleError2(error, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                    }
                }));
    }

    private PasswordRecoverySendSmsParams getParams() {
        return new PasswordRecoverySendSmsParams(view.getPhone(), view.getPassword());
    }
}
