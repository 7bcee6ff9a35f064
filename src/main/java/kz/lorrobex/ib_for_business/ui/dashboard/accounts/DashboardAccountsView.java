/*
 * Contract the accounts presenter drives: the date label, the toggle's label and visibility, the
 * item list, and detail screens opened by IBAN or by deal.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.accounts;

import android.text.SpannableString;

import java.util.List;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface DashboardAccountsView extends MVPBaseView {

    void showDateOfUpdating(String date);

    void setExpandRollUpListText(SpannableString text);

    void setAdapterObjects(List<Object> adapterObjects);

    List<Object> getAdapterObjects();

    /**
     * Receives the subset actually displayed, while setAdapterObjects receives the full merged
     * list.
     */
    void updateAdapterObjects(List<Object> adapterObjects);

    void showExpandCollapseButton();

    void hideExpandCollapseButton();

    void openAccountDetailActivity(String iban);

    void openDepositDetailActivity(String iban);

    void openCreditDetailActivity(String deal);
}
