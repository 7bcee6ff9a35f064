/*
 * Groups a statement's in and out totals, its from, to and last-success dates, the related Account
 * and Credit, and its operation rows, all exposed through getters only.
 */
package kz.lorrobex.ib_for_business.data.models.accounts;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountStatement {

    private BigDecimal in;
    private BigDecimal out;
    private Date from;
    private Date to;
    private Date lastSuccess;
    private Account account;
    private Credit credit;
    /**
     * Starts as an empty list, so a fresh instance returns an empty list rather than null; the
     * getter hands out this same list object.
     */
    private List<OperationList> operationList = new ArrayList<>();

    public BigDecimal getIn() {
        return in;
    }

    public BigDecimal getOut() {
        return out;
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    public Date getLastSuccess() {
        return lastSuccess;
    }

    public Account getAccount() {
        return account;
    }

    public Credit getCredit() {
        return credit;
    }

    public List<OperationList> getOperationList() {
        return operationList;
    }
}
