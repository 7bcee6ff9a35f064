/*
 * Declares change callbacks for period, currency and a double total amount, plus setters for the
 * period value and its enabled state.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces;

public interface OnRegistryChangedListener {
    void onPeriodChanged(String newPeriod);
    void onCurrencyChanged(String newCurrency);
    void onRegistryTotalAmountChanged(double totalAmount);
    void setPeriodValue(String period);
    void setPeriodEnabled(boolean enabled);
}
