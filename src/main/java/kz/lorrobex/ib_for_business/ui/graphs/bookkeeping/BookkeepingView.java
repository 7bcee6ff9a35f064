/*
 * Contract the presenter uses to show bookkeeping results: three formatted amounts, each with a
 * currency code, and two bar payloads where null clears the chart. Dates, currency, filter opening
 * and state templates come from the base view.
 */
package kz.lorrobex.ib_for_business.ui.graphs.bookkeeping;

import kz.lorrobex.ib_for_business.data.models.graphs.bookkeping.DashboardChartBar;
import kz.lorrobex.ib_for_business.ui.graphs.base.GraphsFragmentBaseView;

public interface BookkeepingView extends GraphsFragmentBaseView {
    void showDebitAmount(String debitAmount, String currencyCode);
    void showCreditAmount(String creditAmount, String currencyCode);
    void showPlanCreditAmount(String planCreditAmount, String currencyCode);
    void showDebitGraph(DashboardChartBar barData);
    void showCreditGraph(DashboardChartBar barData);
}
