/*
 * Drives the password change screen. init shows or hides the remaining-logins warning and loads
 * the password requirements, each text change rechecks the form to toggle the update button, and a
 * click sends the new password, confirmation and current password to the password repository. The
 * requirements load uses the view's template progress and success states, and its errors go to
 * handleError. The update uses a progress dialog and sends its errors to handleError2. On success
 * the view shows a toast and opens the accounts screen.
 */
package kz.lorrobex.ib_for_business.ui.process.password_update;

import kz.lorrobex.ib_for_business.data.models.identification.PasswordRequirements;
import kz.lorrobex.ib_for_business.data.params.password.PasswordUpdateParams;
import kz.lorrobex.ib_for_business.data.repository.password.PasswordRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Action0;

public class PasswordUpdatePresenter extends BasePresenter {

    private PasswordUpdateView view;

    public PasswordUpdatePresenter(PasswordUpdateView view) {
        super(view);
        this.view = view;
    }

    public void init(int entrancesBeforeLockCount, boolean showWarningMessage) {
        // The text is always set, even when it is hidden next: init(2, false) fills in the count 2
        // and then hides the message.
        view.showWarningMessage(entrancesBeforeLockCount);
        if (!showWarningMessage) {
            view.hideWarningMessage();
        }
        getPasswordRequirements();
    }

    private void getPasswordRequirements() {
        addSubscription(PasswordRepositoryProvider.provideRepository(api).passwordRequirements()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<PasswordRequirements>() {
                    @Override
                    public void onCompleted() {
                        // Shown only on completion, after onNext has passed the requirements and
                        // maximum length to the view. There is no terminate hook here, so after an
                        // error the screen state is left to handleError.
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable error) {
                        handleError(error, view);
                    }

                    @Override
                    public void onNext(PasswordRequirements passwordRequirements) {
                        view.setPasswordRequirements(passwordRequirements);
                        view.setEtPasswordMaxLength(passwordRequirements.getPasswordMaxLength());
                    }
                }));
    }

    public void onUpdatePasswordButtonClick() {
        // No local check happens here; the click relies on the button state that
        // onAnyPasswordTextChanged keeps.
        passwordUpdate();
    }

    private void passwordUpdate() {
        addSubscription(PasswordRepositoryProvider.provideRepository(api).passwordUpdate(getParams())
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
                        view.openMainActivity();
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

    private PasswordUpdateParams getParams() {
        // Argument order is new password, confirmation, then current password.
        return new PasswordUpdateParams(view.getEnteredPassword(), view.getEnteredPasswordConfirm(), view.getEnteredOldPassword());
    }

    public void onAnyPasswordTextChanged() {
        if (checkPasswordFields()) {
            view.enableUpdateButton();
        } else {
            view.disableUpdateButton();
        }
    }

    private boolean isOldPasswordNotEmpty() {
        return !view.getEnteredOldPassword().isEmpty();
    }

    private boolean isPasswordRequirementsOk() {
        return view.isPasswordRequirementsCheck(view.getEnteredPassword(), view.getEnteredPasswordConfirm());
    }

    private boolean checkPasswordFields() {
        // Requirements are checked first, and with && the current-password check runs only when
        // they pass. For example, a valid new password and confirmation with an empty current
        // password keep the button disabled.
        return isPasswordRequirementsOk() && isOldPasswordNotEmpty();
    }
}
