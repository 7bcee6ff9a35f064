/*
 * Builds the beneficiary section of a ZP payment form from v_form_zp_beneficiary. Name, IBAN
 * autocomplete and BIN follow the editable flag. The form adds a reestr-resident field and the
 * bank name, but unlike the PO and SO forms it has no Kbe, BIC or cor account fields.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.zp;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.beneficiary.PaymentBeneficiaryChangeFormBaseView;

public class ZPBeneficiaryFormView extends PaymentBeneficiaryChangeFormBaseView {

    public ZPBeneficiaryFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_zp_beneficiary);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initName(editable);
        initIbanAutocomplete(editable);
        initBin(editable);
        initReestrResident();
        initBankName();
    }
}
