/*
 * Callbacks the accounts presenter uses to push the built list to the screen and to open account,
 * deposit or credit details.
 */
package kz.lorrobex.ib_for_business.ui.accounts;

import java.util.List;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface AccountsView extends MVPBaseView {
    void updateAdapterObjects(List<Object> objects);
    void openAccountDetailActivity(String iban);
    void openDepositDetailActivity(String iban);
    void openCreditDetailActivity(String deal);
}
