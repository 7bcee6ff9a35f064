/*
 * Contract the password-update presenter uses to fill in the requirements and warning text, read
 * the three entered passwords, ask whether the new ones meet the requirements, toggle the update
 * button and finish with a success message and the accounts screen.
 */
package kz.lorrobex.ib_for_business.ui.process.password_update;

import kz.lorrobex.ib_for_business.data.models.identification.PasswordRequirements;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface PasswordUpdateView extends MVPBaseView{

    void setPasswordRequirements(PasswordRequirements passwordRequirements);

    void setEtPasswordMaxLength(int passwordMaxLength);

    boolean isPasswordRequirementsCheck(String password, String passwordConfirm);

    void enableUpdateButton();

    void disableUpdateButton();

    void hideWarningMessage();

    void showWarningMessage(int entrancesBeforeLockCount);

    String getEnteredOldPassword();

    String getEnteredPassword();

    String getEnteredPasswordConfirm();

    void showSuccessMessage();

    void openMainActivity();

}
