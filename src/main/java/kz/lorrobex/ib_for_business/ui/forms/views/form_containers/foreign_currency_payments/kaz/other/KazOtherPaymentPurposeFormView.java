/*
 * Builds the payment purpose section by inflating its layout, then setting up the purpose,
 * certificate, contract, unk, invoice and SWIFT detail fields with their dates before
 * putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.other;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_purpose.PaymentPurposeChangeFormBaseView;

public class KazOtherPaymentPurposeFormView extends PaymentPurposeChangeFormBaseView {

    public KazOtherPaymentPurposeFormView(Context context, boolean createNew) {
        super(context, createNew);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_kaz_other_payment_purpose);
        initView();
        putParamsToMap();
    }

    /**
     * Each init call here looks its view up in the freshly inflated
     * v_form_kaz_other_payment_purpose body, so that layout must contain every matching id.
     */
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
