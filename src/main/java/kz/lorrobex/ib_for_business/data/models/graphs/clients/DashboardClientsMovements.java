/*
 * Holds creditor and debitor figures for a date range: a total, maximum and minimum amount for
 * each side, plus one list of ClientsChartData points per side. No code in this class assigns the
 * fields, and the getters return them unchanged.
 */
package kz.lorrobex.ib_for_business.data.models.graphs.clients;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DashboardClientsMovements {
	private Date dateFrom;
	private Date dateTo;
	private BigDecimal creditorsAmountTotal;
	private BigDecimal creditorsAmountMax;
	private BigDecimal creditorsAmountMin;
	private BigDecimal debitorsAmountTotal;
	private BigDecimal debitorsAmountMax;
	private BigDecimal debitorsAmountMin;

	/**
	 * Both lists start empty, so their getters return an empty list rather than null unless
	 * something replaces them. The getters return these list objects themselves, so a caller's
	 * edits change this object.
	 */
	private List<ClientsChartData> creditorsChartDataList = new ArrayList<>();
	private List<ClientsChartData> debitorsChartDataList = new ArrayList<>();

	public Date getDateFrom() {
		return dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public BigDecimal getCreditorsAmountTotal() {
		return creditorsAmountTotal;
	}

	public BigDecimal getCreditorsAmountMax() {
		return creditorsAmountMax;
	}

	public BigDecimal getCreditorsAmountMin() {
		return creditorsAmountMin;
	}

	public List<ClientsChartData> getCreditorsChartDataList() {
		return creditorsChartDataList;
	}

	public BigDecimal getDebitorsAmountTotal() {
		return debitorsAmountTotal;
	}

	public BigDecimal getDebitorsAmountMax() {
		return debitorsAmountMax;
	}

	public BigDecimal getDebitorsAmountMin() {
		return debitorsAmountMin;
	}

	public List<ClientsChartData> getDebitorsChartDataList() {
		return debitorsChartDataList;
	}
}
