/*
 * One chart point for the client charts, holding a name, a BigDecimal amount y and a currency
 * code.
 */
package kz.lorrobex.ib_for_business.data.models.graphs.clients;

import java.math.BigDecimal;

import kz.lorrobex.ib_for_business.configs.other.CurrencyCodeEnums;

public class ClientsChartData {
	private String name;
	private BigDecimal y;
	/**
	 * Starts as CurrencyCodeEnums.NATIONAL, and no setter or constructor here changes it.
	 */
	private String currency = CurrencyCodeEnums.NATIONAL;

	public String getName() {
		return name;
	}

	public BigDecimal getY() {
		return y;
	}

	public String getCurrency() {
		return currency;
	}
}
