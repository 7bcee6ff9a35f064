/*
 * Contract through which the send-SMS presenter reads the phone, flags it, and opens code entry.
 */
package kz.lorrobex.ib_for_business.ui.process.cert_activation.send_sms;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface CertActivationSendSmsView extends MVPBaseView {

    String getPhone();
    void showPhoneError();
    void openConfirmCodeActivity(String phone);
}
