/*
 * Builds the beneficiary section of an OPV payment form: after the superclass constructor it
 * inflates the OPV beneficiary layout, sets up each field and then calls putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.opv;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.beneficiary.PaymentBeneficiaryChangeFormBaseView;

public class OPVBeneficiaryFormView extends PaymentBeneficiaryChangeFormBaseView {

    public OPVBeneficiaryFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_opv_beneficiary);
        initView();
        putParamsToMap();
    }

    private void initView() {
        // Unlike the budget variant, the name is always passed false here, as are IBAN, BIN and
        // KBE. Only BIC and correspondent account follow editable.
        initName(false);
        initIbanAutocomplete(false);
        initBin(false);
        initKbe(false);
        initBankName();
        initBic(editable);
        initCorAccount(editable);
    }

}
