/*
 * Builds the parameters for a currency conversion calculation by reading every parameter from the
 * form container and keeping only an allowed set of names. Which amount is kept depends on the
 * sender form's calculated-side flag, so at most one of the two amounts passes through.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interface_implementations;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.params.ConversionCalculateParams;
import kz.lorrobex.ib_for_business.ui.forms.utils.PaymentFormUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.sender.ConversionSenderForm;

public class ConversionCalculateImplementation implements ConversionCalculateParams{

    private ViewGroup vgFormContainer;
    private ConversionSenderForm conversionSenderForm;

    public ConversionCalculateImplementation(ViewGroup vgFormContainer, ConversionSenderForm conversionSenderForm) {
        this.vgFormContainer = vgFormContainer;
        this.conversionSenderForm = conversionSenderForm;
    }

    @Override
    public Map<String, String> getParams() {
        // All name-value pairs come from the container first and are filtered afterwards, so form
        // fields outside the allowed set never reach the result.
        Map<String, String> allParams = PaymentFormUtils.retrieveParams(vgFormContainer);
        Map<String, String> relevantParams = new HashMap<>();
        for(Map.Entry<String, String> entry : allParams.entrySet()){
            if(isParamNameOk(entry.getKey())){
                relevantParams.put(entry.getKey(), entry.getValue());
            }
        }
        return relevantParams;
    }

    private boolean isParamNameOk(String paramName) {
        switch (paramName){
            case "ibanFrom":
            case "ibanTo":
            case "rateType":
            case "clientRate":
            case "bankRate":
                return true;
            case "amountFrom":
                // A flag of "false" in any letter case keeps amountFrom and "true" keeps amountTo;
                // any other value drops both. Example: "TRUE" keeps amountTo and drops amountFrom.
                if(conversionSenderForm.getFromCalculatedViewValue().equalsIgnoreCase(String.valueOf(false))){
                    return true;
                }
                break;
            case "amountTo":
                if(conversionSenderForm.getFromCalculatedViewValue().equalsIgnoreCase(String.valueOf(true))){
                    return true;
                }
        }
        return false;
    }
}
