/*
 * Operations MenuActivityPresenter calls on its screen: drawer control, navigation, sign-out
 * confirmation, clearing session data and showing or hiding the progress dialog.
 */
package kz.lorrobex.ib_for_business.ui.menu;

public interface MenuActivityView {
    void closeDrawerLayout();
    void openActivityWithDelay(int menuItemId);
    void restartCurrentActivity();
    boolean isDrawerLayoutOpen();
    int getNavigationDrawerLockMode();
    void finishActivity();
    void confirmSignOut();
    void clearSessionData();
    void showProgressDialog();
    void dismissProgressDialog();
    void openMainActivity();
}
