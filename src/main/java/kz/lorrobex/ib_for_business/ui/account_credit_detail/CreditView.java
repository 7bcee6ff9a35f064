/*
 * Contract CreditPresenter uses to read the deal from its screen and to push the title, the
 * balance detail and the info statement back.
 */
package kz.lorrobex.ib_for_business.ui.account_credit_detail;

import kz.lorrobex.ib_for_business.data.models.accounts.AccountDetail;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface CreditView extends MVPBaseView {
    String getDeal();
    void setTitle(String title);
    void setBalanceAccountDetail(AccountDetail accountDetail);
    void setInfoAccountStatement(int tabPosition, AccountStatement accountStatement);
}
