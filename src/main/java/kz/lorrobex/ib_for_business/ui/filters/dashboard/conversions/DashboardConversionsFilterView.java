/*
 * Lets the presenter show and read the operation choice on the conversions filter screen.
 */
package kz.lorrobex.ib_for_business.ui.filters.dashboard.conversions;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseView;

public interface DashboardConversionsFilterView extends FilterBaseView {
    void showOperation(String operation);

    String getSelectedOperation();
}
