/*
 * Translates between the contractor filter map and the six fields of ContractorFormNameFilterView.
 * initValues maps each of six keys ("contractorName", "contractorBin", "contractorKbe", "iban",
 * "bankName", "bankBic") to one field. getEnteredParams writes the same six keys back.
 */
package kz.lorrobex.ib_for_business.ui.filters.form_references.contractor_form_name;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBasePresenter;

public class ContractorFormNameFilterPresenter extends FilterBasePresenter {

    private ContractorFormNameFilterView view;

    public ContractorFormNameFilterPresenter(ContractorFormNameFilterView view) {
        super(view);
        this.view = view;
    }

    /**
     * A key not in the six cases leaves every field unchanged, and a null key throws
     * NullPointerException in the String switch.
     */
    @Override
    protected void initValues(String key, String value) {
        switch (key) {
            case "contractorName":
                view.showContractorName(value);
                break;
            case "contractorBin":
                view.showContractorBin(value);
                break;
            case "contractorKbe":
                view.showContractorKbe(value);
                break;
            case "iban":
                view.showIBAN(value);
                break;
            case "bankName":
                view.showBankName(value);
                break;
            case "bankBic":
                view.showBankBic(value);
                break;
        }
    }

    /**
     * Only fields with text are added. Each getter is called twice, once for the check and once
     * for the value. For example, name "A" and BIN "1" with the rest empty gives
     * {"contractorName": "A", "contractorBin": "1"}, and an all-empty form gives an empty map.
     */
    @Override
    protected Map<String, String> getEnteredParams() {
        Map<String, String> params = new HashMap<>();

        if (!view.getEnteredContractorName().isEmpty())
            params.put("contractorName", view.getEnteredContractorName());
        if (!view.getEnteredContractorBin().isEmpty())
            params.put("contractorBin", view.getEnteredContractorBin());
        if (!view.getEnteredContractorKbe().isEmpty())
            params.put("contractorKbe", view.getEnteredContractorKbe());
        if (!view.getEnteredIBAN().isEmpty())
            params.put("iban", view.getEnteredIBAN());
        if (!view.getEnteredBankName().isEmpty())
            params.put("bankName", view.getEnteredBankName());
        if (!view.getEnteredBankBic().isEmpty())
            params.put("bankBic", view.getEnteredBankBic());

        return params;
    }
}
