package kz.lorrobex.ib_for_business.data.models.accounts;

import java.math.BigDecimal;

/**
 * Deposit account as listed under a group name in Accounts.deposits. Shown like an account: IBAN,
 * available amount with its currency, and the status when it is not ok.
 */
public class Deposit {

    private String iban;
    private Currency currency;
    private BigDecimal available;
    private AccountStatus status;

    public String getIban() {
        return iban;
    }

    public Currency getCurrency() {
        return currency;
    }

    public BigDecimal getAvailable() {
        return available;
    }

    public AccountStatus getStatus() {
        return status;
    }
}
