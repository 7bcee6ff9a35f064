/*
 * Contract through which the send-SMS presenter reads the three form fields, flags invalid ones,
 * and moves on to code confirmation.
 */
package kz.lorrobex.ib_for_business.ui.process.password_recovery.send_sms;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface PasswordRecoverySendSmsView extends MVPBaseView{

    String getPhone();

    String getPassword();

    String getPasswordConfirm();

    void openConfirmCodeActivity(String phone, String password);

    void showPhoneError();

    void showPasswordError();

    void showPasswordConfirmError();
}
