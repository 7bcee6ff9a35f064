/*
 * Wrapper holding one IncomeAndExpenses value; its field and getter reuse the name
 * dashboardIncomeAndExpenses.
 */
package kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses;

public class DashboardIncomeAndExpenses {
	private IncomeAndExpenses dashboardIncomeAndExpenses;

	public IncomeAndExpenses getDashboardIncomeAndExpenses() {
		return dashboardIncomeAndExpenses;
	}
}
