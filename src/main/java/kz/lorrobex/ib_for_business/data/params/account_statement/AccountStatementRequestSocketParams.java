/*
 * Holds an iban and a dtFrom/dtTo range, all as plain strings in whatever format the caller
 * passes, set once by the constructor.
 */
package kz.lorrobex.ib_for_business.data.params.account_statement;

public class AccountStatementRequestSocketParams {
    private String iban;
    private String dtFrom;
    private String dtTo;

    public AccountStatementRequestSocketParams(String iban, String dtFrom, String dtTo) {
        this.iban = iban;
        this.dtFrom = dtFrom;
        this.dtTo = dtTo;
    }
}
