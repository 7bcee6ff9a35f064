/*
 * Builds the sender section of an OPV payment form: after the superclass constructor it inflates
 * the OPV sender layout and sets up the organisation, IBAN, KBE, chief, mainbk, commission IBAN
 * and branch payment fields plus a hidden currency field. It then calls putParamsToMap last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.opv;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.sender.PaymentSenderChangeFormBaseView;

public class OPVSenderFormView extends PaymentSenderChangeFormBaseView {

    public OPVSenderFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_opv_sender);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initOrganizationFullName();
        initSenderIban();
        initOrganizationKbe();
        initChief();
        initMainbk();
        initCommissionIban();

        initBranchPayment();
        initBranchBin();
        initBranchName();

        initHiddenCurrency();
    }
}
