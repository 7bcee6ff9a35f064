/*
 * Contract the authorization presenter uses to read the password, push token and notification
 * setting from the screen, and to drive its button, errors and navigation.
 */
package kz.lorrobex.ib_for_business.ui.sign_in.authorization;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface AuthorizationView extends MVPBaseView {
    void showFullName(String fullName);

    String getEnteredPassword();

    void showPasswordEmptyError();

    String getPushToken();

    boolean isPushEnabled();

    void enableButton();

    void disableButton();

    void openDashboardActivity();

    void openPasswordRecoveryActivity();
}
