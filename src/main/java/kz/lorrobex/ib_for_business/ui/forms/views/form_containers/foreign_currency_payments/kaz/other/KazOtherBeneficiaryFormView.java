/*
 * Builds the beneficiary section for this payment variant. It inflates its own layout, then runs
 * the inherited beneficiary setup calls in order.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.other;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.beneficiary.BeneficiaryChangeFormBaseView;

public class KazOtherBeneficiaryFormView extends BeneficiaryChangeFormBaseView {

    public KazOtherBeneficiaryFormView(Context context, boolean createNew) {
        super(context, createNew);
        inflate();
    }

    private void inflate() {
        // Order matters: the init calls look up views in this layout, and putParamsToMap runs
        // last, after every view is set up.
        inflateBodyView(R.layout.v_form_kaz_other_beneficiary);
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
        // The second address line is given the city and country title as its label.
        initAddress2(getString(R.string.city_country));
        initSwiftcode();
        initIntermediarySwiftcode();
    }
}
