/*
 * Contract the presenter uses to read the screen's state and change its rows. The setters store
 * values that the presenter later reads back through the getters, such as the type, the statement,
 * the currency and the download flag. A search reports in order: onSearchStart, then
 * onSearchObjectFound once per match, then onSearchObjectCompleted.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.statement;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.accounts.OperationList;

public interface AccountStatementView {
    void setDebitCreditType(String debitCreditType);
    String getDebitCreditType();
    void setAccountStatement(AccountStatement accountStatement);
    AccountStatement getAccountStatement();
    void setCurrency(Currency currency);
    Currency getCurrency();
    void setDownloadAvailableInStatementDetail(boolean downloadAvailable);
    boolean isDownloadAvailableInStatementDetail();
    void initAdapterObjects();
    void updateAdapterObjects(List<OperationList> items);
    void onSearchStart();
    void onSearchObjectFound(OperationList object);
    void onSearchObjectCompleted();
    void openAccountStatementDetailActivity(OperationList operationList, Currency currency, boolean downloadAvailableInStatementDetail);

}
