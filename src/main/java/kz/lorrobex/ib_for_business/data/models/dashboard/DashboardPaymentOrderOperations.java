/*
 * Holds payment order counters for the dashboard, one each for documents to sign, with errors, in
 * processing and written off, plus a map of written-off sums keyed by a string.
 */
package kz.lorrobex.ib_for_business.data.models.dashboard;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class DashboardPaymentOrderOperations {
    /**
     * No constructor parameters or setters exist, so these counters are 0 on a new instance unless
     * assigned outside shown code.
     */
    private int countForSign;
    private int countWithErrors;
    private int countInProcessing;
    private int countWriteOff;
    /**
     * Starts as an empty HashMap, so a new instance returns an empty map rather than null.
     */
    private Map<String, BigDecimal> sumWriteOffMap = new HashMap<>();

    public int getCountForSign() {
        return countForSign;
    }

    public int getCountWithErrors() {
        return countWithErrors;
    }

    public int getCountInProcessing() {
        return countInProcessing;
    }

    public int getCountWriteOff() {
        return countWriteOff;
    }

    public Map<String, BigDecimal> getSumWriteOffMap() {
        return sumWriteOffMap;
    }
}
