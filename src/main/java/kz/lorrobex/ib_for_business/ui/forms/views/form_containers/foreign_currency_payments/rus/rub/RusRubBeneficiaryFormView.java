/*
 * Sets up the beneficiary section, initializing fields in order and calling putParamsToMap last.
 * It matches the budget variant except that it has no initUfk step; like that variant, it keeps
 * initCorAccount and passes the city string to initAddress2.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.rub;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.beneficiary.BeneficiaryChangeFormBaseView;

public class RusRubBeneficiaryFormView extends BeneficiaryChangeFormBaseView {
    public RusRubBeneficiaryFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_rub_beneficiary);
        initView();
        // Runs only after initView has called every initializer.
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
        initAddress2(getString(R.string.city));
        initSwiftcode();
        initCorAccount();
    }
}
