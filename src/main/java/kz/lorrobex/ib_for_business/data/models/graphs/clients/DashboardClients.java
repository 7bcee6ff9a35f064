/*
 * Wrapper holding one DashboardClientsMovements value behind a single getter.
 */
package kz.lorrobex.ib_for_business.data.models.graphs.clients;

public class DashboardClients {
	private DashboardClientsMovements dashboardClientsMovements;

	public DashboardClientsMovements getDashboardClientsMovements() {
		return dashboardClientsMovements;
	}
}
