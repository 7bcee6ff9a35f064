/*
 * Lets the presenter show and read the operation choice on the payment orders filter screen.
 */
package kz.lorrobex.ib_for_business.ui.filters.dashboard.payment_orders;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseView;

public interface DashboardPaymentOrdersFilterView extends FilterBaseView {
    void showOperation(String operation);

    String getSelectedOperation();
}
