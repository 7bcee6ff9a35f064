/*
 * Methods SetPhoneSendSmsPresenter calls on its screen to read the typed phone, flag it invalid or
 * move on to code confirmation.
 */
package kz.lorrobex.ib_for_business.ui.process.set_phone.send_sms;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface SetPhoneSendSmsView extends MVPBaseView {

    String getPhone();

    void openConfirmCodeActivity(String phone);

    void showPhoneError();

}
