/*
 * Builds the sender section of a PO payment form from v_form_po_sender. It initialises
 * organisation full name, sender IBAN, organisation Kbe, chief, mainbk, commission IBAN and a
 * hidden currency field, then calls putParamsToMap. None of these init calls is passed the
 * editable flag.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.po;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.sender.PaymentSenderChangeFormBaseView;

public class POSenderFormView extends PaymentSenderChangeFormBaseView {

    public POSenderFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_po_sender);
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
