/*
 * Sets up the beneficiary section from its own layout, initializing fields in order and calling
 * putParamsToMap last. Unlike the budget and rub variants, it skips initCorAccount, adds
 * initIntermediarySwiftcode and gives initAddress2 the city_country string instead of city.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.other;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.beneficiary.BeneficiaryChangeFormBaseView;

public class RusOtherBeneficiaryFormView extends BeneficiaryChangeFormBaseView {
    public RusOtherBeneficiaryFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_other_beneficiary);
        initView();
        // Runs after every initializer in initView.
        putParamsToMap();
    }

    private void initView() {
        initName();
        initIban();
        initBin();
        initKbe();
        initReceiverCountry();
        initKpp();
        initAddress1();
        initAddress2(getString(R.string.city_country));
        initSwiftcode();
        initIntermediarySwiftcode();
    }
}
