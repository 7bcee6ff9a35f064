/*
 * A named series of IncomeAndExpenseDataItem entries. The data list starts empty, and its getter
 * returns that same list, not a copy.
 */
package kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses;

import java.util.ArrayList;
import java.util.List;

public class IncomeAndExpenseData {
	private String name;
	private List<IncomeAndExpenseDataItem> data = new ArrayList<>();

	public String getName() {
		return name;
	}

	public List<IncomeAndExpenseDataItem> getData() {
		return data;
	}
}
