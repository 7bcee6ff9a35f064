/*
 * Bundles an employee IIN, an IBAN and an allowed flag, all set together by the single
 * constructor.
 */
package kz.lorrobex.ib_for_business.data.models.personal_user;

public class AccountAllowed {
    private String employeeIin;
    private boolean allowed;
    private String iban;

    public AccountAllowed(String employeeIin, boolean allowed, String iban) {
        this.employeeIin = employeeIin;
        this.allowed = allowed;
        this.iban = iban;
    }
}
