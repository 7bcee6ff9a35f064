/*
 * Builds the payment purpose section: after the base constructor, it inflates this section's body
 * layout, runs ten base field setup steps from initAssign through initSwiftDetails, and calls
 * putParamsToMap once all of them have run.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.rub;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_purpose.PaymentPurposeChangeFormBaseView;

public class KazRubPaymentPurposeFormView extends PaymentPurposeChangeFormBaseView {

    public KazRubPaymentPurposeFormView(Context context, boolean template) {
        super(context, template);

        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_kaz_rub_payment_purpose);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initAssign();
        initRoAssign();
        initNotRequireCertificate();
        initContractNumber();
        initContractDate();
        initUnk();
        // Each date step follows its matching value step, as with contract number and date and
        // invoice and invoice date.
        initUnkDate();
        initInvoice();
        initInvoiceDate();
        initSwiftDetails();
    }

}
