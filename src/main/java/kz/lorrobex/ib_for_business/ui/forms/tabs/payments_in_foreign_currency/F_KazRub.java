/*
 * Builds the foreign-currency payment form from the KazRub section views and stores them in the
 * fields that F_ForeignCurrencyPaymentBase dispatches to. newInstance creates the fragment and
 * records its arguments via initArgs. initFormItems first lets the base class add an optional
 * template name field. It then adds the sender, beneficiary, payment details, payment purpose and
 * note sections in that order, followed by the common form views.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.rub.KazRubBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.rub.KazRubNoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.rub.KazRubPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.rub.KazRubPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.rub.KazRubSenderFormView;

public class F_KazRub extends F_ForeignCurrencyPaymentBase {

    /**
     * The fragment comes from the no-argument constructor, and the four settings go through
     * initArgs.
     */
    public static F_KazRub newInstance(String operationType, boolean isEditMode, boolean isTemplate, int templateType) {
        F_KazRub f = new F_KazRub();
        f.initArgs(operationType, isEditMode, isTemplate, templateType);
        return f;
    }

    @Override
    protected void initFormItems() {
        // Calling the base first keeps any template name field at the top of the form.
        super.initFormItems();
        // Every section is created with modeEdit. Its assignment to the inherited field is needed
        // before the base handlers can call it.
        KazRubSenderFormView senderChangeFormView = new KazRubSenderFormView(getContext(), modeEdit);
        addFormView(senderChangeFormView);
        vSenderForm = senderChangeFormView;

        KazRubBeneficiaryFormView beneficiaryFormView = new KazRubBeneficiaryFormView(getContext(), modeEdit);
        // The open-reference listener is set only on the beneficiary and payment details sections.
        beneficiaryFormView.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        addFormView(beneficiaryFormView);
        vBeneficiary = beneficiaryFormView;

        KazRubPaymentDetailsFormView paymentDetailsFormView = new KazRubPaymentDetailsFormView(getContext(), modeEdit);
        paymentDetailsFormView.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        // The date filter listener goes only to the payment details and payment purpose sections.
        paymentDetailsFormView.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(paymentDetailsFormView);
        vPaymentDetails = paymentDetailsFormView;

        KazRubPaymentPurposeFormView paymentPurposeFormView = new KazRubPaymentPurposeFormView(getContext(), modeEdit);
        paymentPurposeFormView.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(paymentPurposeFormView);
        vPaymentPurpose = paymentPurposeFormView;

        KazRubNoteFormView noteFormView = new KazRubNoteFormView(getContext(), modeEdit);
        addFormView(noteFormView);
        vNote = noteFormView;

        // The common form views come after the note section, at the end of the form.
        addCommonFormViews();
    }
}
