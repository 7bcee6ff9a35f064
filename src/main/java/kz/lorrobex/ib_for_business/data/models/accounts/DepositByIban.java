/*
 * Deposit terms held as read-only values: min, fee and months are strings, capit is a boolean and
 * end is a date.
 */
package kz.lorrobex.ib_for_business.data.models.accounts;

import java.util.Date;

public class DepositByIban {

    private String min;
    private String fee;
    private String months;
    /**
     * This is a primitive boolean, so it reads false when no value was set.
     */
    private boolean capit;
    private Date end;

    public String getMin() {
        return min;
    }

    public String getFee() {
        return fee;
    }

    public String getMonths() {
        return months;
    }

    public boolean isCapit() {
        return capit;
    }

    public Date getEnd() {
        return end;
    }
}
