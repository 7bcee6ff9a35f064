/*
 * Builds the beneficiary section of an own-account payment form: after the superclass constructor
 * it inflates the own beneficiary layout, sets up each field and then calls putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.own;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.beneficiary.PaymentBeneficiaryChangeFormBaseView;

public class OwnBeneficiaryFormView extends PaymentBeneficiaryChangeFormBaseView {

    public OwnBeneficiaryFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_own_beneficiary);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initName(false);
        // The beneficiary IBAN is chosen through a spinner here, where the budget and OPV variants
        // use initIbanAutocomplete. Name, BIN and KBE are always passed false.
        initIbanSpinner();
        initBin(false);
        initKbe(false);
        initBankName();
        initBic(editable);
        initCorAccount(editable);
    }
}
