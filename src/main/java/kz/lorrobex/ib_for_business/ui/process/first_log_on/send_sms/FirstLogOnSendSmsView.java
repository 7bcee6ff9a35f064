/*
 * Contract the first-logon fragment fulfils for its presenter: raw field getters, per-field error
 * display and navigation to the code check.
 */
package kz.lorrobex.ib_for_business.ui.process.first_log_on.send_sms;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface FirstLogOnSendSmsView extends MVPBaseView {
    String getPhone();
    String getPassword();
    String getPasswordConfirm();
    void openConfirmCodeActivity(String phone, String password);
    void showPhoneError();
    void showPasswordError();
    void showPasswordConfirmError();
}
