/*
 * Builds the sender section of a budget payment form: after the superclass constructor it inflates
 * the budget sender layout and sets up the organisation, IBAN, KBE, chief, mainbk and commission
 * IBAN fields. It then sets up the branch payment fields and a hidden currency field, and calls
 * putParamsToMap last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.budget;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.sender.PaymentSenderChangeFormBaseView;

public class BudgetSenderFormView extends PaymentSenderChangeFormBaseView {

    public BudgetSenderFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_budget_sender);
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
