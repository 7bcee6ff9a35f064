/*
 * Screen operations the presenter calls to show loading, errors, and the selected account's IBAN
 * and amount, and to open the account chooser and the statement screen; AccountsOnlyFragment
 * implements them with its views.
 */
package kz.lorrobex.ib_for_business.ui.menu.accounts;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface AccountsOnlyView extends MVPBaseView {

    void showProgressBar();

    void hideProgressBar();

    void disableAccountInfoView();

    void enableAccountInfoView();

    void disableOpenStatementView();

    void enableOpenStatementView();

    void showErrorView(String errorMessage);

    void hideErrorView();

    void showAccountView();

    void hideAccountView();

    void showIban(String iban);

    void showAvailableAmount(String amount);

    void openChooseAccountDialog(List<Account> accounts);

    void openAccountStatementActivity(String iban);
}
