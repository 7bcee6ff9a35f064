package kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses;

import java.math.BigDecimal;

/**
 * One point of an income or expense series. The server sends it as a two-element array
 * [title, value], read by IncomeAndExpenseDataItemDeserializer; value is null for a JSON null.
 */
public class IncomeAndExpenseDataItem {

    private String title;
    private BigDecimal value;

    public IncomeAndExpenseDataItem(String title, BigDecimal value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getValue() {
        return value;
    }
}
