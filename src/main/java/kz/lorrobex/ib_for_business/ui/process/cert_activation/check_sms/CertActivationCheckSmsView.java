/*
 * Contract the SMS check presenter uses to read its inputs from, and report results to, the
 * screen.
 */
package kz.lorrobex.ib_for_business.ui.process.cert_activation.check_sms;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface CertActivationCheckSmsView extends MVPBaseView {

    void showCodeError();

    String getPhone();
    String getConfirmationCode();

    void openBannerActivity();
    void showSuccessMessage();
}
