package kz.lorrobex.ib_for_business.configs.account;

/**
 * Integer codes 1 to 3 for account, deposit and credit types.
 */
public class AccountTypeEnums {
    public static final int ACCOUNT = 1;
    public static final int DEPOSIT = 2;
    public static final int CREDIT = 3;
}
