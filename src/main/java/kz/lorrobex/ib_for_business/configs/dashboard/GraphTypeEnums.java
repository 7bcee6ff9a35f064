/*
 * Integer codes 1 to 3 for the three dashboard graph kinds.
 */
package kz.lorrobex.ib_for_business.configs.dashboard;

public class GraphTypeEnums {

    public static final int BOOKKEEPING = 1;

    public static final int CLIENTS = 2;

    public static final int INCOMES_AND_EXPENSES = 3;

}
