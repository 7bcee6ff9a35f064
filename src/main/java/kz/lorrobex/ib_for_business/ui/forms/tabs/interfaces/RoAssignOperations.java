/*
 * Extends RoAssignParams with a value update, load and error notifications, and a parameter-name
 * membership check.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces;

import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.params.RoAssignParams;

public interface RoAssignOperations extends RoAssignParams{
    void updateRoAssignValue(String newValue);
    void onRoAssignLoad();
    void onRoAssignError();
    boolean isRoAssignParamName(String paramName);
}
