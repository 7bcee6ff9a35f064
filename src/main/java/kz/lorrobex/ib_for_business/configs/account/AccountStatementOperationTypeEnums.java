package kz.lorrobex.ib_for_business.configs.account;

/**
 * Integer operation codes: 1 fetches a statement, 2 to 5 select PDF or XLS export in portrait or
 * landscape, and 6 and 7 export transaction details.
 */
public class AccountStatementOperationTypeEnums {
    public static final int GET_STATEMENT = 1;
    public static final int GET_STATEMENT_PDF_PORTRAIT = 2;
    public static final int GET_STATEMENT_PDF_LANDSCAPE = 3;
    public static final int GET_STATEMENT_XLS_PORTRAIT = 4;
    public static final int GET_STATEMENT_XLS_LANDSCAPE = 5;
    public static final int GET_TRANSACTION_DETAILS_PDF = 6;
    public static final int GET_TRANSACTION_DETAILS_XLS = 7;
}
