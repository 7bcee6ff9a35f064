/*
 * Wraps a single DashboardConversionOperations, which is null until something outside this class
 * assigns it.
 */
package kz.lorrobex.ib_for_business.data.models.dashboard;

public class DashboardConversions {
    private DashboardConversionOperations dashboardConversionOperations;

    public DashboardConversionOperations getDashboardConversionOperations() {
        return dashboardConversionOperations;
    }
}
