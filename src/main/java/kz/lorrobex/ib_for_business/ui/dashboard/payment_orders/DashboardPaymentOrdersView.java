/*
 * Contract the presenter uses to drive the payment-orders card: show a loaded summary, or open the
 * order list for a given status string.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.payment_orders;

import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardPaymentOrders;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface DashboardPaymentOrdersView extends MVPBaseView {
    void showPaymentOrders(DashboardPaymentOrders dashboardPaymentOrders);
    void openDashboardPaymentOrdersListActivity(String operationStatus);
}
