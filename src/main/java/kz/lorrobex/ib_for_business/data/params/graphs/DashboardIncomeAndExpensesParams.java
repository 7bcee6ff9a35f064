/*
 * Holds a year as an int and a currency string for an income and expenses dashboard query, fixed
 * at construction and read-only.
 */
package kz.lorrobex.ib_for_business.data.params.graphs;

public class DashboardIncomeAndExpensesParams {

    private int year;
    private String currency;

    public DashboardIncomeAndExpensesParams(int year, String currency) {
        this.year = year;
        this.currency = currency;
    }

    public int getYear() {
        return year;
    }

    public String getCurrency() {
        return currency;
    }
}
