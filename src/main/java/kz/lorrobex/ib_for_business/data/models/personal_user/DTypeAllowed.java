/*
 * Bundles an employee IIN, a dType code string and an allowed flag, all set once by the
 * constructor.
 */
package kz.lorrobex.ib_for_business.data.models.personal_user;

public class DTypeAllowed {
    private String employeeIin;
    private boolean allowed;
    private String dType;

    public DTypeAllowed(String employeeIin, boolean allowed, String dType) {
        this.employeeIin = employeeIin;
        this.allowed = allowed;
        this.dType = dType;
    }
}
