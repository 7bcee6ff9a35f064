/*
 * Pairs an operation string with an AccountStatementRequestSocketParams, so one request carries
 * the operation plus the nested iban and date range. Both parts are fixed at construction and read
 * through getters.
 */
package kz.lorrobex.ib_for_business.data.params.account_statement;

public class AccountStatementSocketParams {
    private String operation;
    private AccountStatementRequestSocketParams request;

    public AccountStatementSocketParams(String operation, AccountStatementRequestSocketParams request) {
        this.operation = operation;
        this.request = request;
    }

    public String getOperation() {
        return operation;
    }

    public AccountStatementRequestSocketParams getRequest() {
        return request;
    }
}
