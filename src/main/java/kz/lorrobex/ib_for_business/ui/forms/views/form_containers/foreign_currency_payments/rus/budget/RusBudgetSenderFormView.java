/*
 * Sets up the sender section. Once the base constructor returns, the layout is inflated, the
 * sender, commission and remaining fields are initialized in a fixed order, and putParamsToMap is
 * called last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.budget;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.sender.SenderChangeFormBaseView;

public class RusBudgetSenderFormView extends SenderChangeFormBaseView {
    public RusBudgetSenderFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_budget_sender);
        initView();
        // Comes after initView, so every initializer has already run.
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
