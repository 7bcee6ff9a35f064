/*
 * Turns an AccountStatement into the header fragment's state. Every area starts hidden, and
 * onAccountStatementSet then shows the balance. The date appears only when there is a last-success
 * time, and the status only when AccountStatusUtils reports it as not OK.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.balance;

import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.AccountStatusUtils;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class AccountBalancePresenter extends BasePresenter {
    private AccountBalanceView view;

    public AccountBalancePresenter(AccountBalanceView view) {
        super(view);
        this.view = view;
    }

    /**
     * Nothing is shown until a statement is set.
     */
    public void init() {
        view.hideDateView();
        view.hideBalanceView();
        view.hideStatusView();
    }

    public void tryUploadDataAgain() {

    }

    /**
     * Expects a statement with a non-null account, because both are dereferenced before any check.
     */
    public void onAccountStatementSet(AccountStatement accountStatement) {
        view.showBalanceView();
        view.showBalance(accountStatement.getAccount());
        if (accountStatement.getLastSuccess() != null) {
            view.showDateView();
            view.showDate(DateTimeUtils.convertDateToString(accountStatement.getLastSuccess(), "dd.MM.yyyy HH:mm:ss"));

        } else {
            view.hideDateView();
            // Also clears the text, so an old date is not shown if the view becomes visible again.
            view.showDate("");
        }

        if (AccountStatusUtils.showAccountStatusNotOk(accountStatement.getAccount().getStatus())) {
            view.showStatusView();
            // The status text is filled in whenever MessageUtils calls back with the message for
            // the status's translate code.
            MessageUtils.getMessage(accountStatement.getAccount().getStatus().getTranslateCode(), new MessageUtilsListener() {
                @Override
                public void onMessage(String message) {
                    view.showStatus(message);
                }
            });

        } else {
            view.hideStatusView();

        }
    }
}
