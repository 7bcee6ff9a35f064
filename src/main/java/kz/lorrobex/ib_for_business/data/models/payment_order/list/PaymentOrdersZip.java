/*
 * Bundles the payment order list together with the data shown alongside it: button identifiers, a
 * map of directive type availability flags and a list of currencies. The constructor stores the
 * given references as they are and the getters hand back those same references, with no copying or
 * null checks in between.
 */
package kz.lorrobex.ib_for_business.data.models.payment_order.list;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Currency;

public class PaymentOrdersZip {
    private List<PaymentOrder> paymentOrders;
    private List<String> buttons;
    private Map<String, Boolean> directiveTypesAvailability;
    private List<Currency> currencies;

    public PaymentOrdersZip(final List<PaymentOrder> paymentOrders, final List<String> buttons,
                            final Map<String, Boolean> directiveTypesAvailability, final List<Currency> currencies) {

        this.paymentOrders = paymentOrders;
        this.buttons = buttons;
        this.directiveTypesAvailability = directiveTypesAvailability;
        this.currencies = currencies;
    }

    public List<PaymentOrder> getPaymentOrders() {
        return paymentOrders;
    }

    public List<String> getButtons() {
        return buttons;
    }

    public Map<String, Boolean> getDirectiveTypesAvailability() {
        return directiveTypesAvailability;
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }
}
