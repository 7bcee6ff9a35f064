/*
 * Operations the balance presenter drives: paired show and hide calls for the date, balance and
 * status areas, plus setters for what each area displays.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.balance;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface AccountBalanceView extends MVPBaseView {
    void showDateView();
    void hideDateView();

    void showBalanceView();
    void hideBalanceView();

    void showStatusView();
    void hideStatusView();

    void showDate(String date);
    void showBalance(Account account);
    void showStatus(String status);


}
