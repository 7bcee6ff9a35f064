/*
 * The single callback through which the rates presenter hands a loaded DashboardRates model to the
 * screen.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.exchange_rates;

import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardRates;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface DashboardRatesView extends MVPBaseView {

    void showExchangeRates(DashboardRates dashboardRates);

}
