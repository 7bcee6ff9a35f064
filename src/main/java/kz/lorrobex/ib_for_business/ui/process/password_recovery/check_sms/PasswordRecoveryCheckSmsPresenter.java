/*
 * Checks the recovery inputs and submits phone, new password and SMS code in a single request. On
 * success it marks the app user as logged in and sends the view to the dashboard. The request runs
 * as an RxJava Observable that shows a progress dialog on subscribe and hides it on termination.
 * Errors go to handleError2 of BasePresenter.
 */
package kz.lorrobex.ib_for_business.ui.process.password_recovery.check_sms;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.data.params.password.PasswordRecoveryCheckSmsParams;
import kz.lorrobex.ib_for_business.data.repository.process.ProcessRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class PasswordRecoveryCheckSmsPresenter extends BasePresenter {

    private PasswordRecoveryCheckSmsView view;

    public PasswordRecoveryCheckSmsPresenter(PasswordRecoveryCheckSmsView view) {
        super(view);
        this.view = view;
    }

    public void onSetPasswordButtonClick() {
        // Only the code has a field on this screen, so only its error can be shown. With phone or
        // password empty and a filled code, the click does nothing.
        if (isPhoneOk() && isPasswordOk() && isCodeOk()) {
            passwordRecoveryCheckSms();
        } else if (!isCodeOk()) {
            view.showCodeError();
        }
    }

    private boolean isPhoneOk() {
        return view.getPhone().length() > 0;
    }

    private boolean isPasswordOk() {
        return view.getPassword().length() > 0;
    }

    private boolean isCodeOk() {
        return view.getConfirmationCode().length() > 0;
    }

    private void passwordRecoveryCheckSms() {
        Subscription subscription = ProcessRepositoryProvider.provideRepository(api).passwordRecoveryCheckSms(getParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs on completion and on error alike, so the dialog never stays open
                        // after the request ends.
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // The logged-in flag is set before the toast and navigation, so the user
                        // is already marked as logged in when the dashboard opens.
                        App.getInstance().setUserLoggedIn(true);
                        view.showSuccessMessage();
                        view.openDashboardActivity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError2(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });

        addSubscription(subscription);
    }

    private PasswordRecoveryCheckSmsParams getParams() {
        // Phone and password are the values passed in by the activity, and the code is read fresh
        // from its field.
        return new PasswordRecoveryCheckSmsParams(view.getPhone(), view.getPassword(), view.getConfirmationCode());
    }

}
