/*
 * Carries the single reference value of an account statement detail request, set once in the
 * constructor and exposed read-only.
 */
package kz.lorrobex.ib_for_business.data.params.account_statement.detail;

public class AccountStatementDetailRequestSocketParams {
    private String reference;

    public AccountStatementDetailRequestSocketParams(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }
}
