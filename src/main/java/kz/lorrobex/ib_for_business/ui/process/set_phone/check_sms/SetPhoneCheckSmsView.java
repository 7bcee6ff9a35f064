/*
 * Methods SetPhoneCheckSmsPresenter calls on its screen to read the phone and code and report the
 * outcome.
 */
package kz.lorrobex.ib_for_business.ui.process.set_phone.check_sms;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface SetPhoneCheckSmsView extends MVPBaseView {

    String getPhone();

    String getConfirmationCode();

    void showCodeError();

    void openBannerActivity();

}
