/*
 * Contract the presenter uses to draw results: year-based titles, preformatted totals with a
 * currency code, and raw values for the year and month charts. It extends the base graph view,
 * whose methods the presenter also calls for year, currency, progress and opening the filter.
 */
package kz.lorrobex.ib_for_business.ui.graphs.incomes_and_expenses;

import java.math.BigDecimal;

import kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses.IncomeAndExpenseData;
import kz.lorrobex.ib_for_business.ui.graphs.base.GraphsFragmentBaseView;

public interface IncomesAndExpensesView extends GraphsFragmentBaseView {

    void showIncomesTitle(int year);

    void showExpensesTitle(int year);

    void showTotalIncomes(String totalAmount, String currencyCode);

    void showTotalExpenses(String totalAmount, String currencyCode);

    void showYearGraph(BigDecimal incomeTotal, BigDecimal expenseTotal,
                       int year, String currencyCode);

    void showMonthsGraph(IncomeAndExpenseData incomesData, IncomeAndExpenseData expensesData, String currencyCode);
}
