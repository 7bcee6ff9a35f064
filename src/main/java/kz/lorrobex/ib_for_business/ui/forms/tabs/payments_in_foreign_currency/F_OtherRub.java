/*
 * Assembles the foreign-currency payment form from the OtherRub section views, placing each in the
 * base field that F_ForeignCurrencyPaymentBase uses to route events. newInstance creates the
 * fragment and stores its arguments with initArgs. initFormItems lets the base class optionally
 * add a template name field. It then adds the sender, beneficiary, payment details, payment
 * purpose and note sections in that order, and appends the common form views last.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.rub.OtherRubBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.rub.OtherRubNoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.rub.OtherRubPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.rub.OtherRubPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.rub.OtherRubSenderFormView;

public class F_OtherRub extends F_ForeignCurrencyPaymentBase {

    /**
     * A plain constructor builds the fragment, and the four arguments are handed to initArgs
     * rather than to the constructor.
     */
    public static F_OtherRub newInstance(String operationType, boolean isEditMode, boolean isTemplate, int templateType) {
        F_OtherRub f = new F_OtherRub();
        f.initArgs(operationType, isEditMode, isTemplate, templateType);
        return f;
    }

    @Override
    protected void initFormItems() {
        // The base call runs before the sections, so a template name field, when present, is
        // placed above them.
        super.initFormItems();
        // Each section receives modeEdit, and assigning it to the base field makes it reachable
        // from the inherited event handlers.
        OtherRubSenderFormView senderChangeFormView = new OtherRubSenderFormView(getContext(), modeEdit);
        addFormView(senderChangeFormView);
        vSenderForm = senderChangeFormView;

        OtherRubBeneficiaryFormView beneficiaryFormView = new OtherRubBeneficiaryFormView(getContext(), modeEdit);
        // Only the beneficiary and payment details sections are wired to the open-reference
        // listener.
        beneficiaryFormView.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        addFormView(beneficiaryFormView);
        vBeneficiary = beneficiaryFormView;

        OtherRubPaymentDetailsFormView paymentDetailsFormView = new OtherRubPaymentDetailsFormView(getContext(), modeEdit);
        paymentDetailsFormView.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        // The date filter listener is attached to the payment details and payment purpose sections
        // only.
        paymentDetailsFormView.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(paymentDetailsFormView);
        vPaymentDetails = paymentDetailsFormView;

        OtherRubPaymentPurposeFormView paymentPurposeFormView = new OtherRubPaymentPurposeFormView(getContext(), modeEdit);
        paymentPurposeFormView.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(paymentPurposeFormView);
        vPaymentPurpose = paymentPurposeFormView;

        OtherRubNoteFormView noteFormView = new OtherRubNoteFormView(getContext(), modeEdit);
        addFormView(noteFormView);
        vNote = noteFormView;

        // The common form views are appended after the note section.
        addCommonFormViews();
    }
}
