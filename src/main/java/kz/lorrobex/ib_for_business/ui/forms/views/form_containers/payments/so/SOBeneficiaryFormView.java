/*
 * Builds the beneficiary section of an SO payment form from v_form_so_beneficiary. It initialises
 * the same fields as the PO beneficiary form, then calls putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.so;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.beneficiary.PaymentBeneficiaryChangeFormBaseView;

public class SOBeneficiaryFormView extends PaymentBeneficiaryChangeFormBaseView {

    public SOBeneficiaryFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_so_beneficiary);
        initView();
        putParamsToMap();
    }

    private void initView() {
        // Name, IBAN, BIN and Kbe are always set up read-only here, whatever editable was passed;
        // only BIC and cor account follow the flag.
        initName(false);
        initIbanAutocomplete(false);
        initBin(false);
        initKbe(false);
        initBankName();
        initBic(editable);
        initCorAccount(editable);
    }
}
