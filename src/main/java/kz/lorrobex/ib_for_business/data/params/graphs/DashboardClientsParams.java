package kz.lorrobex.ib_for_business.data.params.graphs;

/**
 * Date range for the clients dashboard. Dates are kept as strings, so their format is whatever
 * the caller passes.
 */
public class DashboardClientsParams {

    private String dateFrom;
    private String dateTo;

    public DashboardClientsParams(String dateFrom, String dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }
}
