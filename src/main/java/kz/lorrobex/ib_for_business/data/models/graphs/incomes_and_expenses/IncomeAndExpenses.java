/*
 * Income and expense summary for one currency code and period: start and end dates, a year, the
 * two total amounts, and one IncomeAndExpenseData series for each side.
 */
package kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses;

import java.math.BigDecimal;
import java.util.Date;

public class IncomeAndExpenses {
	private Date dateFrom;
	private Date dateTo;
	private String currencyCode;
	/**
	 * Because year is a primitive int it reads 0 when never assigned, while the dates and
	 * BigDecimal totals read null.
	 */
	private int year;
	private BigDecimal incomeTotalAmount;
	private BigDecimal expensesTotalAmount;

	private IncomeAndExpenseData incomeData;
	private IncomeAndExpenseData expensesData;

	public Date getDateFrom() {
		return dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public int getYear() {
		return year;
	}

	public BigDecimal getIncomeTotalAmount() {
		return incomeTotalAmount;
	}

	public BigDecimal getExpensesTotalAmount() {
		return expensesTotalAmount;
	}

	public IncomeAndExpenseData getIncomeData() {
		return incomeData;
	}

	public IncomeAndExpenseData getExpensesData() {
		return expensesData;
	}
}
