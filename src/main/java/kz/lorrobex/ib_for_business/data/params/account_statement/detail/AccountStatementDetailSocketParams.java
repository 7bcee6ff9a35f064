/*
 * Pairs an operation string with a nested request object holding a reference, giving the two-level
 * parameter shape of an account statement detail message. Both values are fixed at construction
 * and only read afterwards.
 */
package kz.lorrobex.ib_for_business.data.params.account_statement.detail;

public class AccountStatementDetailSocketParams {

    private String operation;
    private AccountStatementDetailRequestSocketParams request;

    public AccountStatementDetailSocketParams(String operation, AccountStatementDetailRequestSocketParams request) {
        this.operation = operation;
        this.request = request;
    }

    public String getOperation() {
        return operation;
    }

    public AccountStatementDetailRequestSocketParams getRequest() {
        return request;
    }
}
