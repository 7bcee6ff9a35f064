/*
 * Contract the recovery code-check fragment fulfils for its presenter: input getters, the code
 * error, the success message and dashboard navigation.
 */
package kz.lorrobex.ib_for_business.ui.process.password_recovery.check_sms;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface PasswordRecoveryCheckSmsView extends MVPBaseView {
    String getPhone();
    String getPassword();
    String getConfirmationCode();
    void showCodeError();
    void showSuccessMessage();
    void openDashboardActivity();
}
