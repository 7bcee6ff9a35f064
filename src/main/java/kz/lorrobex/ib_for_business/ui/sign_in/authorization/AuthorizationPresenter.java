/*
 * Drives the password step of sign-in. onAuthorizeButtonClick rejects an empty password locally;
 * otherwise authentication sends the password, push token and notification flag over apiSsl. The
 * button stays disabled and progress stays shown until a result arrives. A successful login marks
 * the user as logged in on App and chains into getMessages, which opens the dashboard whether or
 * not the messages load. A rejected login shows the server's form errors or a generic server
 * error.
 */
package kz.lorrobex.ib_for_business.ui.sign_in.authorization;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.authentication.Authentication;
import kz.lorrobex.ib_for_business.data.repository.auth.AuthRepositoryProvider;
import kz.lorrobex.ib_for_business.data.repository.messages.MessagesRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;
import rx.functions.Action0;

public class AuthorizationPresenter extends BasePresenter {

    private AuthorizationView view;

    public AuthorizationPresenter(AuthorizationView view) {
        super(view);
        this.view = view;
    }

    public void init() {
        // Shows the full name that the identification step stored on App.
        view.showFullName(App.getInstance().getFullName());
    }

    public void onAuthorizeButtonClick() {
        // isEmpty only catches a zero-length string, so a password of spaces is still sent to the
        // server.
        boolean isPasswordEmpty = view.getEnteredPassword().isEmpty();

        if (!isPasswordEmpty) {
            authentication();
        } else {
            view.showPasswordEmptyError();
        }
    }

    private void authentication() {
        // All three inputs are read once, when the call is built. The button is disabled and
        // progress shown only when the subscription starts.
        addSubscription(AuthRepositoryProvider.provideRepository(apiSsl)
                .authentication(view.getEnteredPassword(), view.getPushToken(), view.isPushEnabled())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.disableButton();
                        view.showProgressDialog();
                    }
                })
                .subscribe(new Subscriber<Authentication>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or server failures re-enable the button and hide progress
                        // before the shared error handler runs.
                        view.enableButton();
                        view.dismissProgressDialog();
                        handleError2(e, view);
                    }

                    @Override
                    public void onNext(Authentication authentication) {
                        if (authentication.isAuthenticated()) {
                            // Progress stays visible and the button stays disabled on this path;
                            // getMessages restores both when it terminates.
                            App.getInstance().setUserLoggedIn(true);
                            getMessages();
                        } else {
                            // Joins every message of every field with newlines, in the map's
                            // iteration order. For example {password: ['Wrong', 'Locked']} becomes
                            // 'Wrong' and 'Locked' on two lines. A non-null but empty map gives an
                            // empty message.
                            StringBuilder errorMessage = new StringBuilder();
                            if (authentication.getFormErrors() != null) {
                                for (Map.Entry<String, List<String>> entry : authentication.getFormErrors().entrySet()) {
                                    for (String message : entry.getValue()) {
                                        if (errorMessage.length() > 0) {
                                            errorMessage.append("\n");
                                        }
                                        errorMessage.append(message);
                                    }
                                }
                            } else {
                                // Without form errors there is no specific reason to show, so the
                                // generic server error string is used.
                                errorMessage.append(view.getString(R.string.server_error));
                            }
                            view.showErrorDialog(errorMessage.toString());
                            view.enableButton();
                            view.dismissProgressDialog();
                        }
                    }
                }));
    }

    private void getMessages() {
        addSubscription(MessagesRepositoryProvider.provideRepository(api)
                .getMessages("ru")
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.enableButton();
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed message fetch is only printed; the user still reaches the
                        // dashboard, the same as when onNext delivers the map.
                        e.printStackTrace();
                        view.openDashboardActivity();
                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                        view.openDashboardActivity();
                    }
                }));
    }

    public void onPasswordRecoveryButtonClick() {
        view.openPasswordRecoveryActivity();
    }
}
