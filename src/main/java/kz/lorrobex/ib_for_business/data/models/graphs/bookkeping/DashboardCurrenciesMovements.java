/*
 * Currency movement figures over a date range: a currency code, and debit, credit and plan credit
 * amounts as BigDecimal. It also holds two DashboardChartBar objects, one for the received bar and
 * one for the spent bar. All fields are read through getters, and none is given an initial value
 * here.
 */
package kz.lorrobex.ib_for_business.data.models.graphs.bookkeping;

import java.math.BigDecimal;
import java.util.Date;

public class DashboardCurrenciesMovements {

    private Date dateFrom;
    private Date dateTo;
    private String currencyCode;
    private BigDecimal debitAmount;
    private BigDecimal creditAmount;
    private BigDecimal planCreditAmount;

    private DashboardChartBar chartReceivedBar;
    private DashboardChartBar chartSpentBar;

    public Date getDateFrom() {
        return dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public BigDecimal getDebitAmount() {
        return debitAmount;
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public BigDecimal getPlanCreditAmount() {
        return planCreditAmount;
    }

    public DashboardChartBar getChartReceivedBar() {
        return chartReceivedBar;
    }

    public DashboardChartBar getChartSpentBar() {
        return chartSpentBar;
    }
}
