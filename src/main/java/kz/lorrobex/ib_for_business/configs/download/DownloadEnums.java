/*
 * Four distinct int codes, numbered 1 to 4; zero or any other value matches none of them.
 */
package kz.lorrobex.ib_for_business.configs.download;

public class DownloadEnums {

    public static final int PAYMENT_ORDER = 1;
    public static final int PAYMENT_ORDER_STATEMENT = 2;
    public static final int ACCOUNT_STATEMENT = 3;
    public static final int CONVERSION = 4;

}
