/*
 * Holds two maps from a string key to a BigDecimal total, one for available balances and one for
 * held balances.
 */
package kz.lorrobex.ib_for_business.data.models.dashboard;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class DashboardBalance {
    /**
     * Both maps start as empty HashMaps, so a new instance returns empty maps rather than null.
     */
    private Map<String, BigDecimal> availAccountTotalList = new HashMap<>();
    private Map<String, BigDecimal> holdAccountTotalList = new HashMap<>();

    public Map<String, BigDecimal> getAvailAccountTotalList() {
        return availAccountTotalList;
    }

    public Map<String, BigDecimal> getHoldAccountTotalList() {
        return holdAccountTotalList;
    }
}
