/*
 * Credit data held in read-only fields and linked to its Account; the rate is kept as a string and
 * the term in months as an int.
 */
package kz.lorrobex.ib_for_business.data.models.accounts;

import java.math.BigDecimal;
import java.util.Date;

public class Credit {

    private String code;
    private Account account;
    private Date end;
    private BigDecimal openAmount;
    private BigDecimal principal;
    private String rate;
    /**
     * This is a primitive int, so it reads 0, not null, when no value was set.
     */
    private int months;
    private Date plan;

    public Account getAccount() {
        return account;
    }

    public BigDecimal getOpenAmount() {
        return openAmount;
    }

    public BigDecimal getPrincipal() {
        return principal;
    }

    public String getRate() {
        return rate;
    }

    public int getMonths() {
        return months;
    }

    public Date getEnd() {
        return end;
    }

    public String getCode() {
        return code;
    }
}
