/*
 * Builds the sender section of an SO payment form from v_form_so_sender. It initialises the same
 * fields as the PO sender form, plus branch payment, branch BIN and branch name, which come just
 * before the hidden currency field. putParamsToMap is called after all of them.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.so;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.sender.PaymentSenderChangeFormBaseView;

public class SOSenderFormView extends PaymentSenderChangeFormBaseView {

    public SOSenderFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_so_sender);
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
