/*
 * Wraps a single DashboardPaymentOrderOperations, which is null until something outside this class
 * assigns it.
 */
package kz.lorrobex.ib_for_business.data.models.dashboard;

public class DashboardPaymentOrders {
    private DashboardPaymentOrderOperations dashboardPaymentOrderOperations;

    public DashboardPaymentOrderOperations getDashboardPaymentOrderOperations() {
        return dashboardPaymentOrderOperations;
    }
}
