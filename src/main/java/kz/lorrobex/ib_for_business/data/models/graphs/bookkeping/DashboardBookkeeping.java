/*
 * Wraps the currencies movements section of a bookkeeping dashboard behind a single getter.
 */
package kz.lorrobex.ib_for_business.data.models.graphs.bookkeping;

public class DashboardBookkeeping {

    private DashboardCurrenciesMovements dashboardCurrenciesMovements;

    public DashboardCurrenciesMovements getDashboardCurrenciesMovements() {
        return dashboardCurrenciesMovements;
    }
}
