/*
 * Holds the exchange rate list for the dashboard. It starts as an empty ArrayList, so the getter
 * returns an empty list rather than null.
 */
package kz.lorrobex.ib_for_business.data.models.dashboard;

import java.util.ArrayList;
import java.util.List;

public class DashboardRates {
    private List<ExchangeRate> exchangeRatesList = new ArrayList<>();

    public List<ExchangeRate> getExchangeRatesList() {
        return exchangeRatesList;
    }
}
