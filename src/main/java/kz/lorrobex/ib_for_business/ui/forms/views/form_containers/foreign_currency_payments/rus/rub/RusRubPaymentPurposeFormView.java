/*
 * Sets up the payment purpose section. After the base constructor, the layout is inflated, the
 * purpose, contract, invoice and SWIFT detail fields are initialized in order, and putParamsToMap
 * is called last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.rub;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_purpose.PaymentPurposeChangeFormBaseView;

public class RusRubPaymentPurposeFormView extends PaymentPurposeChangeFormBaseView {
    public RusRubPaymentPurposeFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_rub_payment_purpose);
        initView();
        // Runs only once every initializer in initView has finished.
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
