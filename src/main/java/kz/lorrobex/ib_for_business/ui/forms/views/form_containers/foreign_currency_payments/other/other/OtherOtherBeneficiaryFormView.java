/*
 * Builds the beneficiary section for this payment variant: the constructor passes context and the
 * template flag to the base class, then inflates this section's body layout, runs the base field
 * setup steps in order and calls putParamsToMap last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.other;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.beneficiary.BeneficiaryChangeFormBaseView;

public class OtherOtherBeneficiaryFormView extends BeneficiaryChangeFormBaseView {

    public OtherOtherBeneficiaryFormView(Context context, boolean template) {
        super(context, template);

        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_other_other_beneficiary);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initName();
        initIban();
        initBin();
        initKbe();
        initReceiverCountry();
        initAddress1();
        // Passes city_country rather than the city string used by the rub beneficiary sections.
        initAddress2(getString(R.string.city_country));
        initSwiftcode();
        // initIntermediarySwiftcode takes the place of the initCorAccount step used by the rub
        // beneficiary sections.
        initIntermediarySwiftcode();
    }

}
