/*
 * Converts between filter map entries and the two fields of ContractorAccountFormBicFilterView.
 * Incoming entries fill the view one key at a time, and getEnteredParams builds the outgoing map.
 */
package kz.lorrobex.ib_for_business.ui.filters.form_references.contractor_account_form_bic;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBasePresenter;

public class ContractorAccountFormBicFilterPresenter extends FilterBasePresenter {

    private ContractorAccountFormBicFilterView view;

    public ContractorAccountFormBicFilterPresenter(ContractorAccountFormBicFilterView view) {
        super(view);
        this.view = view;
    }

    /**
     * Keys other than "bankName", "bankBic" and "bic" are ignored, and fields with no matching key keep
     * their current value.
     */
    @Override
    protected void initValues(String key, String value) {
        switch (key) {
            case "bankName":
                view.showBankName(value);
                break;
            // Both spellings fill the same BIC field, but getEnteredParams writes it back only as
            // "bic".
            case "bankBic":
            case "bic":
                view.showBic(value);
                break;
        }
    }

    /**
     * Only non-empty inputs are added. For example, incoming {"bankBic": "X"} fills the BIC field,
     * and if it is left unchanged the result is {"bic": "X"}.
     */
    @Override
    protected Map<String, String> getEnteredParams() {
        Map<String, String> params = new HashMap<>();

        if (!view.getEnteredBankName().isEmpty())
            params.put("bankName", view.getEnteredBankName());
        if (!view.getEnteredBic().isEmpty())
            params.put("bic", view.getEnteredBic());

        return params;
    }
}
