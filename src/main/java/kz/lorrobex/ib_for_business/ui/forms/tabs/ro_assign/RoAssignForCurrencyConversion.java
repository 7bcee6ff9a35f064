/*
 * Picks the currency-conversion form fields that feed the roAssign request: isRoAssignParamName is
 * a fixed whitelist, and getRoAssignParams filters the container's full parameter map through it,
 * keeping every accepted name unchanged.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.ro_assign;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class RoAssignForCurrencyConversion extends RoAssignOperationsBase {

    public RoAssignForCurrencyConversion(ViewGroup vgFormContainer) {
        super(vgFormContainer);
    }

    @Override
    public boolean isRoAssignParamName(String paramName) {
        // Exact, case-sensitive match against nine names; a null name throws NullPointerException
        // from the string switch.
        switch (paramName) {
            case "conversionTarget":
            case "valDate":
            case "rateType":
            case "docNum":
            case "bankRate":
            case "basisForDocNumber":
            case "basisForDocDate":
            case "currencyFrom":
            case "currencyTo":
                return true;
        }

        return false;
    }

    @Override
    public Map<String, String> getRoAssignParams() {
        Map<String, String> inputParams = getAllParams();
        Map<String, String> outputParams = new HashMap<>();

        // Example: {docNum=5, amount=100} yields {docNum=5}, because unlisted keys are dropped and
        // listed ones are copied as they are.
        for (Map.Entry<String, String> entry : inputParams.entrySet()) {
            if (isRoAssignParamName(entry.getKey())) {
                outputParams.put(entry.getKey(), entry.getValue());
            }
        }

        return outputParams;
    }
}
