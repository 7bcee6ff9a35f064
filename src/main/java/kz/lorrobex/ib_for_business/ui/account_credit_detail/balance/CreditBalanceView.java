/*
 * Operations CreditBalancePresenter drives on the balance pane: a show/hide pair for each of the
 * date, balance and status elements, plus a content setter for each.
 */
package kz.lorrobex.ib_for_business.ui.account_credit_detail.balance;

import kz.lorrobex.ib_for_business.data.models.accounts.AccountDetail;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface CreditBalanceView extends MVPBaseView {
    void showDateView();
    void hideDateView();

    void showBalanceView();
    void hideBalanceView();

    void showStatusView();
    void hideStatusView();

    void showDate(String date);
    void showBalance(AccountDetail accountDetail);
    void showStatus(String status);
}
