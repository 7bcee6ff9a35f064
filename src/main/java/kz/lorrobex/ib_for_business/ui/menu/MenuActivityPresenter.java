/*
 * Decides what the drawer screen does for each user event and calls back into MenuActivityView to
 * do it. Sign-out sends the log-out request through the auth repository with RxJava, showing
 * progress meanwhile and clearing the local session whether the request succeeds or fails. The
 * subscription is kept in a CompositeSubscription that onDestroyView cancels.
 */
package kz.lorrobex.ib_for_business.ui.menu;

import androidx.drawerlayout.widget.DrawerLayout;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.data.repository.auth.AuthRepositoryProvider;
import kz.lorrobex.ib_for_business.network.API;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class MenuActivityPresenter {

    private MenuActivityView view;
    private API api;
    /**
     * Holds request subscriptions so onDestroyView can cancel them together; a subscription added
     * after that is unsubscribed at once.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public MenuActivityPresenter(MenuActivityView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void onNavigationItemSelected(int menuItemId) {
        view.closeDrawerLayout();
        // The drawer close is requested first; the view then waits before switching screens.
        view.openActivityWithDelay(menuItemId);
    }

    public void onCurrentOrganizationChanged() {
        view.restartCurrentActivity();
    }

    public void onBackPressed() {
        // An open drawer is closed first. Otherwise a locked-closed drawer means a detail screen,
        // which finishes; any other lock mode means a main screen, which asks to sign out.
        if (view.isDrawerLayoutOpen()) {
            view.closeDrawerLayout();
        } else if (view.getNavigationDrawerLockMode() == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            view.finishActivity();
        } else {
            view.confirmSignOut();
        }
    }

    public void onSignOutConfirmed() {
        signOut();
    }

    public void onSignOutClick() {
        view.confirmSignOut();
    }

    private void signOut() {
        // Progress shows on subscribe. On termination, before onCompleted or onError, progress is
        // hidden and the user is marked logged out. Both outcomes clear session data and open the
        // banner screen, so a failed log-out still signs out locally; the response body in onNext
        // is ignored.
        Subscription subscription = AuthRepositoryProvider.provideRepository(api).logOut()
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
                        App.getInstance().setUserLoggedIn(false);
                    }
                })
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        view.clearSessionData();
                        view.openMainActivity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.clearSessionData();
                        view.openMainActivity();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });
        compositeSubscription.add(subscription);
    }

    public void onDestroyView() {
        unsubscribe();
    }

    private void unsubscribe() {
        // The guard avoids unsubscribing twice if onDestroyView is called again.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }
    }

}
