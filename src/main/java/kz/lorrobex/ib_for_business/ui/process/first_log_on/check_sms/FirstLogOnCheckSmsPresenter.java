/*
 * Submits the first-logon SMS check. On a button click it requires a non-empty phone, password and
 * code. It then sends all three as FirstLogonCheckSmsParams through the process repository, with a
 * progress dialog shown for the request. On completion it marks the app user as logged in and then
 * opens the dashboard. Errors go to BasePresenter's handleError2.
 */
package kz.lorrobex.ib_for_business.ui.process.first_log_on.check_sms;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.data.params.FirstLogonCheckSmsParams;
import kz.lorrobex.ib_for_business.data.repository.process.ProcessRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Action0;

public class FirstLogOnCheckSmsPresenter extends BasePresenter {

    private FirstLogOnCheckSmsView view;

    public FirstLogOnCheckSmsPresenter(FirstLogOnCheckSmsView view) {
        super(view);
        this.view = view;
    }

    public void onSetPasswordButtonClick() {
        // The && chain stops at the first empty value. Because only the code has a visible field,
        // phone "" with code "1234" sends nothing and shows no error.
        if (isPhoneOk() && isPasswordOk() && isCodeOk()) {
            firstLogonSendSms();
        } else {
            if (!isCodeOk()) {
                view.showCodeError();
            }
        }
    }

    private boolean isPhoneOk() {
        // Phone and password come from the fragment's arguments, not from input fields.
        return view.getPhone().length() > 0;
    }

    private boolean isPasswordOk() {
        return view.getPassword().length() > 0;
    }

    private boolean isCodeOk() {
        return view.getConfirmationCode().length() > 0;
    }

    private void firstLogonSendSms() {
        addSubscription(ProcessRepositoryProvider
                .provideRepository(api)
                .firstLogonCheckSms(getParams())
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
                        // The logged-in flag is set before navigation, so it is already true when
                        // the accounts screen starts.
                        App.getInstance().setUserLoggedIn(true);
                        view.openDashboardActivity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError2(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody authorization) {

                    }
                }));
    }

    /**
     * Reads phone, password and code from the view at the moment the request is built.
     */
    private FirstLogonCheckSmsParams getParams() {
        return new FirstLogonCheckSmsParams(
                view.getPhone(),
                view.getPassword(),
                view.getConfirmationCode()
        );
    }

}
