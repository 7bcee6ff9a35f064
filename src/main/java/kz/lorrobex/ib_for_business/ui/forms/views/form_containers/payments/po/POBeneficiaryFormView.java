/*
 * Builds the beneficiary section of a PO payment form. The constructor inflates
 * v_form_po_beneficiary, initialises the fields, then calls putParamsToMap. Name, IBAN
 * autocomplete, BIN, Kbe, BIC and cor account take the editable flag, while the bank name is set
 * up without it.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.po;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.beneficiary.PaymentBeneficiaryChangeFormBaseView;

public class POBeneficiaryFormView extends PaymentBeneficiaryChangeFormBaseView {

    public POBeneficiaryFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_po_beneficiary);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initName(editable);
        initIbanAutocomplete(editable);
        initBin(editable);
        initKbe(editable);
        initBankName();
        initBic(editable);
        initCorAccount(editable);
    }
}
