/*
 * Groups a list of conversions, a list of button strings and a list of currencies so one value can
 * carry all three. The constructor stores the given list references as they are, and the getters
 * return those same references, so changes made through either side are shared.
 */
package kz.lorrobex.ib_for_business.data.models.currency_conversion.list;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.accounts.Currency;

public class ConversionsZip {
    private List<Conversion> conversions;
    private List<String> buttons;
    private List<Currency> currencies;

    public ConversionsZip(List<Conversion> conversions, List<String> buttons, List<Currency> currencies) {
        this.conversions = conversions;
        this.buttons = buttons;
        this.currencies = currencies;
    }

    public List<Conversion> getConversions() {
        return conversions;
    }

    public List<String> getButtons() {
        return buttons;
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }
}
