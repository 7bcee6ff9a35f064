/*
 * Int request codes, one per kind of request. The values are all distinct and run consecutively
 * from 1001 to 1022, so a handler that switches on the code can tell the requests apart.
 */
package kz.lorrobex.ib_for_business.configs.request;

public class ActivityRequestCodes {

    public static final int CHOOSE_DATE = 1001;
    public static final int CHOOSE_KNP = 1002;
    public static final int CHOOSE_KBK = 1003;
    public static final int CHOOSE_CONTRACTOR_ACCOUNT = 1004;
    public static final int ADD_EMPLOYEE = 1005;
    public static final int CHOOSE_CONVERSION_TARGET = 1006;
    public static final int CHOOSE_COUNTRY = 1007;
    public static final int CHOOSE_KVO = 1008;
    public static final int CHOOSE_DATE_FROM = 1009;
    public static final int CHOOSE_DATE_TO = 1010;
    public static final int CHOOSE_ORGANIZATION = 1011;
    public static final int CHOOSE_ACCOUNT = 1012;
    public static final int CONNECT_BOT = 1013;
    public static final int CHOOSE_TEMPLATE = 1014;
    public static final int SETTINGS_STORAGE = 1015;
    public static final int CHOOSE_BIC = 1016;
    public static final int OPEN_FILTER = 1017;
    public static final int OPEN_GRAPH_BOOKKEEPING_FILTER = 1018;
    public static final int OPEN_GRAPH_CLIENTS_FILTER = 1019;
    public static final int OPEN_GRAPH_INCOMES_AND_EXPENSES_FILTER = 1020;
    public static final int FILE_CHOOSER_DIALOG = 1021;
    /**
     * This is the last code in the run; a new code needs 1023 or another unused value, because a
     * duplicate would make two requests indistinguishable.
     */
    public static final int TYPE_CERT_PASSWORD = 1022;


}
