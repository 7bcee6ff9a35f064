/*
 * Builds the beneficiary section of a payment form. The constructor hands the context and template
 * flag to the base view, then inflates this section's layout, runs the field initializers in a
 * fixed order and calls putParamsToMap last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.budget;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.beneficiary.BeneficiaryChangeFormBaseView;

public class RusBudgetBeneficiaryFormView extends BeneficiaryChangeFormBaseView {
    public RusBudgetBeneficiaryFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_budget_beneficiary);
        initView();
        // Runs only after initView has called every field initializer.
        putParamsToMap();
    }

    private void initView() {
        initName();
        initIban();
        initBin();
        initKbe();
        initReceiverCountry();
        initKpp();
        initUfk();
        initAddress1();
        initAddress2(getString(R.string.city));
        initSwiftcode();
        initCorAccount();
    }
}
