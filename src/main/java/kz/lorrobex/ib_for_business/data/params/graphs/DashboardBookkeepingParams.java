/*
 * Holds the start date, end date and currency of a bookkeeping dashboard query as plain strings.
 * They are fixed at construction, and the format and order of the dates are not checked here.
 */
package kz.lorrobex.ib_for_business.data.params.graphs;

public class DashboardBookkeepingParams {

    private String dateFrom;
    private String dateTo;
    private String currency;

    public DashboardBookkeepingParams(String dateFrom, String dateTo, String currency) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.currency = currency;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getCurrency() {
        return currency;
    }
}
