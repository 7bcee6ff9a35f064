/*
 * Bundles a state string, lists of accounts and credits, deposits grouped in a map from string
 * keys to lists, and a last-success date.
 */
package kz.lorrobex.ib_for_business.data.models.accounts;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class Accounts {

    private String state;
    /**
     * None of these collections has a default, so on a new instance the lists and the map are
     * null.
     */
    private List<Account> accounts;
    private Map<String, List<Deposit>> deposits;
    private List<Credit> credits;
    private Date lastSuccess;

    public String getState() {
        return state;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    public Map<String, List<Deposit>> getDeposits() {
        return deposits;
    }

    public List<Credit> getCredits() {
        return credits;
    }

    public Date getLastSuccess() {
        return lastSuccess;
    }
}
