/*
 * Screen operations the user-name presenter drives: progress, name text, error with retry, the
 * password-change prompt and opening the password update screen.
 */
package kz.lorrobex.ib_for_business.ui.menu.user_name;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface UserNameView extends MVPBaseView {

    void showProgressBar();

    void hideProgressBar();

    void showName(String name);

    void showErrorView(String error);

    void hideErrorView();

    void showRequirePasswordChangeMessageDialog(String message);

    void openPasswordUpdateActivity(int entrancesBeforeLockCount);
}
