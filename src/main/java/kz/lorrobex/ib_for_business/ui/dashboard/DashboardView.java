/*
 * Operations DashboardPresenter calls on the dashboard screen: spinner control and one reload per
 * section.
 */
package kz.lorrobex.ib_for_business.ui.dashboard;

public interface DashboardView {

    void showSwipeRefreshLayout();

    void hideSwipeRefreshLayout();

    void updateAccounts();

    void updatePaymentOrders();

    void updateConversions();

    void updateExchangeRates();
}
