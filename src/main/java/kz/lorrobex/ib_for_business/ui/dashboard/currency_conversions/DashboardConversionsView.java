/*
 * Contract for the conversions block: show a loaded summary, and open the conversions list for a
 * given state string.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.currency_conversions;

import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardConversions;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface DashboardConversionsView extends MVPBaseView {

    void showConversions(DashboardConversions dashboardConversions);

    void openDashboardCurrencyConversionsListActivity(String state);
}
