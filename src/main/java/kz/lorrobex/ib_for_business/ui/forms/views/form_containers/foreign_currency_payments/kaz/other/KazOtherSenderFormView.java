/*
 * Builds the sender section for this payment variant. The constructor inflates its layout and runs
 * every sender setup method the base class offers, so the inherited change handlers find all their
 * views assigned.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.other;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.sender.SenderChangeFormBaseView;

public class KazOtherSenderFormView extends SenderChangeFormBaseView {

    public KazOtherSenderFormView(Context context, boolean createNew) {
        super(context, createNew);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_kaz_other_sender);
        initView();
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
        // The hidden currency field is set up too, because onSenderIBANSelected writes the chosen
        // account's currency code into it.
        initHiddenVCurrency();
    }

}
