/*
 * Directive type codes grouped into four lists: national-currency payments, foreign-currency
 * payments, types handled in the app, and types offered in a filter. Each list is filled by a
 * static block placed after its declaration, and class initialization runs these in text order, so
 * every list is complete before outside code calls a method. The three methods are plain
 * membership tests on the first three lists.
 */
package kz.lorrobex.ib_for_business.configs.directive;

import java.util.ArrayList;
import java.util.List;

public class DirectiveTypeEnums {

    public static final String PO = "PO";

    public static final String ZP = "ZP";

    public static final String OPV = "OPV";

    public static final String SO = "SO";

    public static final String BUDGET = "BUDGET";

    public static final String OWN = "OWN";

    public static final String CPO_RUS_RUB = "CPO_RUS_RUB";

    public static final String CPO_RUS_OTHER = "CPO_RUS_OTHER";

    public static final String CPO_RUS_BUDGET = "CPO_RUS_BUDGET";

    public static final String CPO_KAZ_RUB = "CPO_KAZ_RUB";

    public static final String CPO_KAZ_OTHER = "CPO_KAZ_OTHER";

    public static final String CPO_OTHER_RUB = "CPO_OTHER_RUB";

    public static final String CPO_OTHER_OTHER = "CPO_OTHER_OTHER";

    public static final String SOCIAL_HEALTH_R = "SOCIAL_HEALTH_R";

    public static final String SOCIAL_HEALTH_M = "SOCIAL_HEALTH_M";

    public static final String CONVER = "CONVER";

    public static final String ALL = "ALL";

    /**
     * Eight codes; CONVER and ALL are in neither this list nor foreignCurrencyPayments, so both
     * checks return false for them.
     */
    public static final List<String> nationalCurrencyPayments = new ArrayList<>();
    static {
        nationalCurrencyPayments.add(PO);
        nationalCurrencyPayments.add(ZP);
        nationalCurrencyPayments.add(OPV);
        nationalCurrencyPayments.add(SO);
        nationalCurrencyPayments.add(BUDGET);
        nationalCurrencyPayments.add(OWN);
        nationalCurrencyPayments.add(SOCIAL_HEALTH_R);
        nationalCurrencyPayments.add(SOCIAL_HEALTH_M);
    }

    /**
     * Only the seven CPO_ codes; no code is in both this list and nationalCurrencyPayments.
     */
    public static final List<String> foreignCurrencyPayments = new ArrayList<>();
    static {
        foreignCurrencyPayments.add(CPO_RUS_RUB);
        foreignCurrencyPayments.add(CPO_RUS_OTHER);
        foreignCurrencyPayments.add(CPO_RUS_BUDGET);
        foreignCurrencyPayments.add(CPO_KAZ_RUB);
        foreignCurrencyPayments.add(CPO_KAZ_OTHER);
        foreignCurrencyPayments.add(CPO_OTHER_RUB);
        foreignCurrencyPayments.add(CPO_OTHER_OTHER);
    }

    /**
     * CONVER is here but not in availablePaymentsFilter, which holds only PO and OWN.
     */
    public static final List<String> availablePayments = new ArrayList<>();
    static {
        availablePayments.add(PO);
        availablePayments.add(OWN);
        availablePayments.add(CONVER);
    }

    public static final List<String> availablePaymentsFilter = new ArrayList<>();
    static {
        availablePaymentsFilter.add(PO);
        availablePaymentsFilter.add(OWN);
    }

    public static boolean isNationalCurrencyPayment(String type) {
        return nationalCurrencyPayments.contains(type);
    }

    public static boolean isForeignCurrencyPayment(String type) {
        return foreignCurrencyPayments.contains(type);
    }

    /**
     * For example, "OWN" gives true here and in isNationalCurrencyPayment, while "ZP" is national
     * but gives false here.
     */
    public static boolean isPaymentAvailableInApp(String type) {
        return availablePayments.contains(type);
    }
}
