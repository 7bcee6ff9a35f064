/*
 * Fills the base class's five section fields with the KazOther view variants, so every handler in
 * F_ForeignCurrencyPaymentBase works on these views. newInstance creates the fragment and hands
 * its four arguments to initArgs. initFormItems then runs the base step, which may add a template
 * name field. Next it adds the sender, beneficiary, payment details, payment purpose and note
 * views in that order, and ends with the common form views.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.other.KazOtherBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.other.KazOtherNoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.other.KazOtherPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.other.KazOtherPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.other.KazOtherSenderFormView;

public class F_KazOther extends F_ForeignCurrencyPaymentBase {

    /**
     * The fragment is built with the no-argument constructor, and operation type, edit mode,
     * template flag and template type are passed through initArgs instead.
     */
    public static F_KazOther newInstance(String operationType, boolean isEditMode, boolean isTemplate, int templateType) {
        F_KazOther f = new F_KazOther();
        f.initArgs(operationType, isEditMode, isTemplate, templateType);
        return f;
    }

    @Override
    protected void initFormItems() {
        // The base step runs first so that a template name field, when added, sits above the
        // sections.
        super.initFormItems();
        // Each section view is built with the fragment's modeEdit. Storing it in the base field
        // after adding it is what lets the inherited event handlers reach it.
        KazOtherSenderFormView senderChangeFormView = new KazOtherSenderFormView(getContext(), modeEdit);
        addFormView(senderChangeFormView);
        vSenderForm = senderChangeFormView;

        KazOtherBeneficiaryFormView beneficiaryFormView = new KazOtherBeneficiaryFormView(getContext(), modeEdit);
        // The beneficiary and payment details sections share the fragment's open-reference
        // listener. The other three sections are given none.
        beneficiaryFormView.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        addFormView(beneficiaryFormView);
        vBeneficiary = beneficiaryFormView;

        KazOtherPaymentDetailsFormView paymentDetailsFormView = new KazOtherPaymentDetailsFormView(getContext(), modeEdit);
        paymentDetailsFormView.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        // Only the payment details and payment purpose sections receive the date filter listener.
        paymentDetailsFormView.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(paymentDetailsFormView);
        vPaymentDetails = paymentDetailsFormView;

        KazOtherPaymentPurposeFormView paymentPurposeFormView = new KazOtherPaymentPurposeFormView(getContext(), modeEdit);
        paymentPurposeFormView.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(paymentPurposeFormView);
        vPaymentPurpose = paymentPurposeFormView;

        KazOtherNoteFormView noteFormView = new KazOtherNoteFormView(getContext(), modeEdit);
        addFormView(noteFormView);
        vNote = noteFormView;

        // The common views are appended last, below the note section.
        addCommonFormViews();
    }
}
