/*
 * Builds the sender section of an own-account payment form: after the superclass constructor it
 * inflates the own sender layout, sets up the organisation, IBAN, KBE, chief, mainbk, commission
 * IBAN and hidden currency fields, then calls putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.own;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.sender.PaymentSenderChangeFormBaseView;

public class OwnSenderFormView extends PaymentSenderChangeFormBaseView {

    public OwnSenderFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_own_sender);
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
        // Unlike the budget and OPV sender forms, no branch payment, branch BIN or branch name
        // fields are set up.
        initHiddenCurrency();
    }

}
