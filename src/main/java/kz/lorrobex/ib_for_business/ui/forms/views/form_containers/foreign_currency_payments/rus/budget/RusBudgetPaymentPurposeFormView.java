/*
 * Sets up the payment purpose section. After the base constructor runs, the section layout is
 * inflated and the purpose, contract, invoice and SWIFT detail fields are initialized in order.
 * putParamsToMap is called last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.budget;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_purpose.PaymentPurposeChangeFormBaseView;

public class RusBudgetPaymentPurposeFormView extends PaymentPurposeChangeFormBaseView {
    public RusBudgetPaymentPurposeFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_budget_payment_purpose);
        initView();
        // Runs only once initView has finished every initializer.
        putParamsToMap();
    }

    private void initView() {
        initAssign();
        initRoAssign();
        initNotRequireCertificate();
        initContractNumber();
        initContractDate();
        initUnk();
        initUnkDate();
        initInvoice();
        initInvoiceDate();
        initSwiftDetails();
    }
}
