/*
 * Decides what the balance pane shows for a given AccountDetail. init hides the date, balance and
 * status views. onAccountDetailSet reveals the balance and, when a statement exists, initStatement
 * sets the last-success date and the status message. Without a statement, the date and status keep
 * whatever state they had before.
 */
package kz.lorrobex.ib_for_business.ui.account_credit_detail.balance;

import kz.lorrobex.ib_for_business.data.models.accounts.AccountDetail;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.AccountStatusUtils;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class CreditBalancePresenter extends BasePresenter {
    private CreditBalanceView view;

    public CreditBalancePresenter(CreditBalanceView view) {
        super(view);
        this.view = view;
    }

    public void init() {
        view.hideDateView();
        view.hideBalanceView();
        view.hideStatusView();
    }

    public void onAccountDetailSet(AccountDetail accountDetail) {
        view.showBalanceView();
        view.showBalance(accountDetail);

        if (accountDetail.getAccountStatement() != null)
            initStatement(accountDetail.getAccountStatement());
    }

    public void initStatement(AccountStatement accountStatement) {
        if (accountStatement.getLastSuccess() != null) {
            view.showDateView();
            // Uses a day-first pattern with 24-hour time and seconds.
            view.showDate(DateTimeUtils.convertDateToString(accountStatement.getLastSuccess(), "dd.MM.yyyy HH:mm:ss"));
        } else {
            // The text is cleared as well as hidden, so an earlier date does not linger if the
            // view is shown again.
            view.hideDateView();
            view.showDate("");
        }

        // The status is checked only when the statement carries a credit with an account.
        if (accountStatement.getCredit() != null && accountStatement.getCredit().getAccount() != null
                && AccountStatusUtils.showAccountStatusNotOk(accountStatement.getCredit().getAccount().getStatus())) {
            // The view is shown first; its text arrives later through the MessageUtils listener,
            // looked up by the status's translate code.
            view.showStatusView();
            MessageUtils.getMessage(accountStatement.getCredit().getAccount().getStatus().getTranslateCode(), new MessageUtilsListener() {
                @Override
                public void onMessage(String message) {
                    view.showStatus(message);
                }
            });
        } else {
            view.hideStatusView();
        }
    }

    public void tryUploadDataAgain() {

    }
}
