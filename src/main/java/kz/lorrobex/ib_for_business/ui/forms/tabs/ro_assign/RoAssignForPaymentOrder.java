/*
 * Chooses the payment-order fields that take part in the roAssign request: isRoAssignParamName
 * holds the ten accepted names, and getRoAssignParams copies matching entries from the container's
 * parameters, renaming only senderIban.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.ro_assign;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class RoAssignForPaymentOrder extends RoAssignOperationsBase {

    public RoAssignForPaymentOrder(ViewGroup vgFormContainer) {
        super(vgFormContainer);
    }

    @Override
    public boolean isRoAssignParamName(String paramName) {
        // Exact-case match against ten names; a null name throws NullPointerException from the
        // string switch.
        switch (paramName) {
            case "amount":
            case "nds":
            case "ndsAmount":
            case "knp":
            case "senderIban":
            case "kbk":
            case "vincod":
            case "branchPayment":
            case "branchBin":
            case "branchName":
                return true;
        }

        return false;
    }

    @Override
    public Map<String, String> getRoAssignParams() {
        Map<String, String> inputParams = getAllParams();
        Map<String, String> outputParams = new HashMap<>();

        for (Map.Entry<String, String> entry : inputParams.entrySet()) {
            if (isRoAssignParamName(entry.getKey())) {
                // Example: senderIban=X goes out as iban=X, while amount=100 keeps its key.
                if (entry.getKey().equalsIgnoreCase("senderIban")) {
                    outputParams.put("iban", entry.getValue());
                } else {
                    outputParams.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return outputParams;
    }
}
