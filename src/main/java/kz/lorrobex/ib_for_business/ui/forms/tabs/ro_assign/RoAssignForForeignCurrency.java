/*
 * Selects the foreign-currency form fields used for the roAssign request and renames them for the
 * outgoing map. isRoAssignParamName decides which of the container's parameters qualify, and
 * getRoAssignParams then strips the passportDealForm. prefix from the nested names, while currency
 * and notRequireCertificate keep their names.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.ro_assign;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class RoAssignForForeignCurrency extends RoAssignOperationsBase {

    public RoAssignForForeignCurrency(ViewGroup vgFormContainer) {
        super(vgFormContainer);
    }

    @Override
    public boolean isRoAssignParamName(String paramName) {
        // Case-sensitive whitelist of eight names, six of them nested under passportDealForm; a
        // null name throws NullPointerException from the string switch.
        switch (paramName) {
            case "passportDealForm.contractNumber":
            case "passportDealForm.contractDate":
            case "currency":
            case "passportDealForm.invoice":
            case "passportDealForm.invoiceDate":
            case "passportDealForm.unk":
            case "passportDealForm.unkDate":
            case "notRequireCertificate":
                return true;
        }

        return false;
    }

    @Override
    public Map<String, String> getRoAssignParams() {
        Map<String, String> inputParams = getAllParams();
        Map<String, String> outputParams = new HashMap<>();

        // Only entries that pass the case-sensitive whitelist reach the renaming chain, so its
        // equalsIgnoreCase tests only ever see exact-case keys.
        for (Map.Entry<String, String> entry : inputParams.entrySet()) {
            if (isRoAssignParamName(entry.getKey())) {
                // Example: passportDealForm.contractNumber=X is stored as contractNumber=X and
                // passportDealForm.unkDate=Y as unkDate=Y. Each accepted name maps to a distinct
                // output key, so no entry overwrites another.
                if (entry.getKey().equalsIgnoreCase("passportDealForm.contractNumber")) {
                    outputParams.put("contractNumber", entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("passportDealForm.contractDate")) {
                    outputParams.put("contractDate", entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("currency")) {
                    outputParams.put("currency", entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("passportDealForm.invoice")) {
                    outputParams.put("invoice", entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("passportDealForm.invoiceDate")) {
                    outputParams.put("invoiceDate", entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("passportDealForm.unk")) {
                    outputParams.put("unk", entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("passportDealForm.unkDate")) {
                    outputParams.put("unkDate", entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("notRequireCertificate")) {
                    outputParams.put("notRequireCertificate", entry.getValue());
                } else {
                    outputParams.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return outputParams;
    }
}
