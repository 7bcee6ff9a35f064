/*
 * Declares one method returning payment form parameters as a name-to-value string map.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.params;

import java.util.Map;

public interface PaymentFormParams {
    Map<String, String> getPaymentFormParams();
}
