/*
 * Builds the sender section: after the base constructor receives context and the template flag, it
 * inflates this section's body layout, runs nine base field setup steps from initSenderName to
 * initHiddenVCurrency, then calls putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.rub;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.sender.SenderChangeFormBaseView;

public class KazRubSenderFormView extends SenderChangeFormBaseView {

    public KazRubSenderFormView(Context context, boolean template) {
        super(context, template);

        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_kaz_rub_sender);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initSenderName();
        initSenderIban();
        initKbe();
        initSenderAddress();
        initCommissionType();
        // The commission IBAN step comes right after the commission type step.
        initCommissionIban();
        initChief();
        initMainbk();
        initHiddenVCurrency();
    }
}
