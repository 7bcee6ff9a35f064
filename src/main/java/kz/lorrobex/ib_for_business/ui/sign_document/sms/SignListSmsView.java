/*
 * Callbacks the SMS presenter uses on its screen. It reads the entered code and the signed JSON,
 * shows errors by scope and opens the result screen.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.sms;

import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface SignListSmsView extends MVPBaseView {

    boolean isEnteredSmsCodeOk();

    String getSignedDocsJsonObjectInString();

    String getEnteredSmsCode();

    void showUnknownErrorDialog();

    void openSignResultActivity(SignList signList);

    void showGlobalError(String errorMsg);

    void showCodeError(String errorMsg);

}
