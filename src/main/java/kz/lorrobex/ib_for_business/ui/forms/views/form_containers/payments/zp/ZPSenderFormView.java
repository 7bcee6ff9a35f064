/*
 * Builds the sender section of a ZP payment form from v_form_zp_sender. It initialises
 * organisation full name, sender IBAN, organisation Kbe, chief, mainbk, commission IBAN and a
 * hidden currency field, the same set as the PO sender form, and then calls putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.zp;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.sender.PaymentSenderChangeFormBaseView;

public class ZPSenderFormView extends PaymentSenderChangeFormBaseView {

    public ZPSenderFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_zp_sender);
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
        initHiddenCurrency();
    }
}
