/*
 * Sets up the sender section. The layout is inflated once the base constructor returns, the
 * sender, commission and remaining fields are initialized in a fixed order, and putParamsToMap is
 * called last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.other;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.sender.SenderChangeFormBaseView;

public class RusOtherSenderFormView extends SenderChangeFormBaseView {
    public RusOtherSenderFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_other_sender);
        initView();
        // Placed after initView, so all initializers have run.
        putParamsToMap();
    }

    private void initView() {
        initSenderName();
        initSenderIban();
        initKbe();
        initSenderAddress();
        initCommissionType();
        initCommissionIban();
        initChief();
        initMainbk();
        initHiddenVCurrency();
    }
}
