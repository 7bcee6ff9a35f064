/*
 * Validates the first-logon form and sends phone and password to the server to request an
 * activation SMS. onSendActivationCodeButtonClick reads the three fields through
 * FirstLogOnSendSmsView, then either sends the request or tells the view which fields to mark. A
 * completed request moves on to the code-check screen. The request is an RxJava Observable that
 * shows a progress dialog on subscribe and hides it on termination, and its Subscription is passed
 * to addSubscription of BasePresenter.
 */
package kz.lorrobex.ib_for_business.ui.process.first_log_on.send_sms;

import kz.lorrobex.ib_for_business.data.models.identification.PasswordRequirements;
import kz.lorrobex.ib_for_business.data.params.FirstLogonSendSmsParams;
import kz.lorrobex.ib_for_business.data.repository.password.PasswordRepositoryProvider;
import kz.lorrobex.ib_for_business.data.repository.process.ProcessRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.Logger;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class FirstLogOnSendSmsPresenter extends BasePresenter {

    private FirstLogOnSendSmsView view;

    public FirstLogOnSendSmsPresenter(FirstLogOnSendSmsView view) {
        super(view);
        this.view = view;
    }

    public void init() {
    }

    private void passwordRequirements() {
        Subscription subscription = PasswordRepositoryProvider.provideRepository(api).passwordRequirements()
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
                .subscribe(new Subscriber<PasswordRequirements>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PasswordRequirements passwordRequirements) {
                        Logger.e(getClass(), "ok");
                    }
                });

        addSubscription(subscription);
    }

    /**
     * All three checks run before the decision, so one click marks every invalid field at once
     * rather than only the first one.
     */
    public void onSendActivationCodeButtonClick() {
        boolean isPhoneOk = isPhoneOk();
        boolean isPasswordOk = isPasswordOk();
        boolean isPasswordConfirmOk = isPasswordConfirmOk();
        if (isPhoneOk && isPasswordOk && isPasswordConfirmOk) {
            firstLogonSendSms();
        } else {
            if (!isPhoneOk) {
                view.showPhoneError();
            }

            if (!isPasswordOk) {
                view.showPasswordError();
            }

            // A mismatch is reported only when the password itself is filled. With password "" and
            // confirmation "x" the user sees only the password error; with "abc" and "abd" only
            // the confirmation is marked.
            if (!isPasswordConfirmOk && isPasswordOk) {
                view.showPasswordConfirmError();
            }
        }
    }

    private boolean isPhoneOk() {
        // Only emptiness is checked, so any non-empty text, such as " ", counts as a phone.
        return view.getPhone().length() > 0;
    }

    private boolean isPasswordOk() {
        return view.getPassword().length() > 0;
    }

    private boolean isPasswordConfirmOk() {
        // Needs a non-empty confirmation that also matches the password exactly, so "Abc" and
        // "abc" fail.
        return view.getPasswordConfirm().length() > 0 && view.getPassword().equals(view.getPasswordConfirm());
    }

    private void firstLogonSendSms() {
        Subscription subscription = ProcessRepositoryProvider.provideRepository(api).firstLogonSendSms(getParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate fires on completion and on error, so the dialog is closed
                        // whichever way the request ends.
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Navigation waits for completion, since onNext ignores the response body.
                        // Phone and password are read from the fields again at this point.
                        view.openConfirmCodeActivity(view.getPhone(), view.getPassword());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to handleError2 of BasePresenter along with the view.
                        handleError2(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });

        addSubscription(subscription);
    }

    private FirstLogonSendSmsParams getParams() {
        // The confirmation value is only checked locally and is not sent.
        return new FirstLogonSendSmsParams(view.getPhone(), view.getPassword());
    }

}
