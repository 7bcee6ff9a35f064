/*
 * Contract through which the first-logon presenter reads phone, password and code, flags the code,
 * and opens the dashboard.
 */
package kz.lorrobex.ib_for_business.ui.process.first_log_on.check_sms;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface FirstLogOnCheckSmsView extends MVPBaseView {

    String getPhone();
    String getPassword();
    String getConfirmationCode();
    void showCodeError();
    void openDashboardActivity();
}
