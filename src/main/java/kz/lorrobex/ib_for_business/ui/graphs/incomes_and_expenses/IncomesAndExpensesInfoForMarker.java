package kz.lorrobex.ib_for_business.ui.graphs.incomes_and_expenses;

import java.math.BigDecimal;

/**
 * What the marker shows for a tapped bar: its title, the exact amount and the currency code.
 */
public class IncomesAndExpensesInfoForMarker {

    private String title;
    private BigDecimal amount;
    private String currency;

    public IncomesAndExpensesInfoForMarker(String title, BigDecimal amount, String currency) {
        this.title = title;
        this.amount = amount;
        this.currency = currency;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
