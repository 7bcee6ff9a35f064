package kz.lorrobex.ib_for_business.configs.account;

/**
 * Lowercase strings naming the all, debit and credit operation directions.
 */
public class DebitCreditEnums {
    public static final String ALL = "all";
    public static final String DEBIT = "debit";
    public static final String CREDIT = "credit";
}
