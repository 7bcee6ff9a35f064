/*
 * Holds one currency's buy and sell rates as BigDecimal together with the time they were updated.
 * It has no constructor arguments or setters, so every field is null on a new instance.
 */
package kz.lorrobex.ib_for_business.data.models.dashboard;

import java.math.BigDecimal;
import java.util.Date;

import kz.lorrobex.ib_for_business.data.models.accounts.Currency;

public class ExchangeRate {
    private Currency currency;
    private BigDecimal buy;
    private BigDecimal sell;
    private Date updated;

    public Currency getCurrency() {
        return currency;
    }

    public BigDecimal getBuy() {
        return buy;
    }

    public BigDecimal getSell() {
        return sell;
    }

    public Date getUpdated() {
        return updated;
    }
}
