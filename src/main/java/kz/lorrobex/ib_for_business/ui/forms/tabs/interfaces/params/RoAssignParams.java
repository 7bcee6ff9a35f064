/*
 * Declares one method returning RoAssign parameters as a name-to-value map; RoAssignOperations
 * extends it.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.params;

import java.util.Map;

public interface RoAssignParams {
    Map<String, String> getRoAssignParams();
}
