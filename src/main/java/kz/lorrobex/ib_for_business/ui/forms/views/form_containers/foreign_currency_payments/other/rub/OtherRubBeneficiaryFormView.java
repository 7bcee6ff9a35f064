/*
 * Builds the rub beneficiary section: the constructor passes context and the template flag to the
 * base class, then inflates this section's body layout, runs the base field setup steps in order
 * and calls putParamsToMap last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.rub;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.beneficiary.BeneficiaryChangeFormBaseView;

public class OtherRubBeneficiaryFormView extends BeneficiaryChangeFormBaseView {

    public OtherRubBeneficiaryFormView(Context context, boolean template) {
        super(context, template);

        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_other_rub_beneficiary);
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
        // Passes the city string resource as the second address argument, where the OtherOther
        // beneficiary section passes city_country.
        initAddress2(getString(R.string.city));
        initSwiftcode();
        initCorAccount();
    }

}
