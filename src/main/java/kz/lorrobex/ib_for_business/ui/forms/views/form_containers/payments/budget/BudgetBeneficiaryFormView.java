/*
 * Builds the beneficiary section of a budget payment form: once the superclass constructor has run
 * with isTemplate, it inflates the budget beneficiary layout, sets up each field and calls
 * putParamsToMap only after every init call.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.budget;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.beneficiary.PaymentBeneficiaryChangeFormBaseView;

public class BudgetBeneficiaryFormView extends PaymentBeneficiaryChangeFormBaseView {

    public BudgetBeneficiaryFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        // Runs after super(...) returns, so initView reads editable as the superclass left it.
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_budget_beneficiary);
        initView();
        putParamsToMap();
    }

    private void initView() {
        // Here the name follows editable. IBAN, BIN and KBE are always passed false, and BIC and
        // correspondent account follow editable.
        initName(editable);
        initIbanAutocomplete(false);
        initBin(false);
        initKbe(false);
        initBankName();
        initBic(editable);
        initCorAccount(editable);
    }
}
