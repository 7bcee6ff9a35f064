/*
 * Declares one method returning conversion calculation parameters as a name-to-value map.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.params;

import java.util.Map;

public interface ConversionCalculateParams {
    Map<String, String> getParams();
}
