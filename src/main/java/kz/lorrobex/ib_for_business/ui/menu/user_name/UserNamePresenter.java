/*
 * Supplies the user's name to the view. It reads the name from values cached on the App singleton
 * and fetches the user only when those values are missing or on retry. A fetched User's name,
 * password-change flag and entrances-before-lock count are written into App, where init reads them
 * next time. The name is then shown and, if a password change is required, a dialog is requested.
 * The request is registered with addSubscription.
 */
package kz.lorrobex.ib_for_business.ui.menu.user_name;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.user.User;
import kz.lorrobex.ib_for_business.data.repository.user.UserRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;
import rx.functions.Action0;

public class UserNamePresenter extends BasePresenter {

    private UserNameView view;

    private App app;

    public UserNamePresenter(UserNameView view) {
        super(view);
        this.view = view;
        app = App.getInstance();
    }

    private String getUserName() {
        return app.getFullName();
    }

    private Boolean getRequirePasswordChange() {
        return app.getRequirePasswordChange();
    }

    private int getEntrancesBeforeLockCount() {
        return app.getEntrancesBeforeLockCount();
    }

    public void init() {
        // Both the name and the flag must be cached, and a null Boolean means the user was never
        // loaded. The cached path only shows the name and never raises the password dialog.
        if (getUserName() != null && getRequirePasswordChange() != null) {
            view.showName(getUserName());
        } else {
            getUser();
        }
    }

    public void tryUploadDataAgain() {
        getUser();
    }

    private void getUser() {
        addSubscription(UserRepositoryProvider.provideRepository(api).getUser()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // On each subscribe, retries included, the spinner appears and any earlier
                        // error is hidden.
                        view.showProgressBar();
                        view.hideErrorView();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate runs on both completion and error, so the spinner is
                        // hidden either way.
                        view.hideProgressBar();
                    }
                })
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // If handleErrorDoNothing throws, its message is shown along with the
                            // retry link; otherwise no error is shown from here.
                            handleErrorDoNothing(e, view);
                        } catch (Exception ex) {
                            view.showErrorView(ex.getMessage());
                        }
                    }

                    @Override
                    public void onNext(User user) {
                        init(user);
                    }
                }));
    }

    private void init(User user) {
        app.setFullName(user.getFullName());
        app.setRequirePasswordChange(user.isRequirePasswordChange());
        app.setEntrancesBeforeLockCount(user.getEntrancesBeforeLockCount());
        view.showName(getUserName());
        if (user.isRequirePasswordChange()) {
            // The message is formatted with the count just stored in App; for example, a count of
            // 3 fills the string's placeholder with 3.
            view.showRequirePasswordChangeMessageDialog(view.getString(R.string.require_password_change,
                    getEntrancesBeforeLockCount()));
        }
    }

    public void onPasswordUpdateButtonClick() {
        view.openPasswordUpdateActivity(getEntrancesBeforeLockCount());
    }
}
