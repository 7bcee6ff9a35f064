/*
 * Makes a foreign-currency payment form whose five sections are the OtherOther view variants,
 * assigned to the base fields so the dispatch logic of F_ForeignCurrencyPaymentBase acts on them.
 * newInstance builds the fragment and passes its arguments through initArgs. initFormItems runs
 * the base step, which may insert a template name field. It then adds sender, beneficiary, payment
 * details, payment purpose and note in that order and closes with the common form views.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.other.OtherOtherBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.other.OtherOtherNoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.other.OtherOtherPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.other.OtherOtherPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.other.OtherOtherSenderFormView;

public class F_OtherOther extends F_ForeignCurrencyPaymentBase {

    /**
     * The fragment is built without constructor arguments, and its operation type, edit mode,
     * template flag and template type are recorded by initArgs.
     */
    public static F_OtherOther newInstance(String operationType, boolean isEditMode, boolean isTemplate, int templateType) {
        F_OtherOther f = new F_OtherOther();
        f.initArgs(operationType, isEditMode, isTemplate, templateType);
        return f;
    }

    @Override
    protected void initFormItems() {
        // The base step must come first so an optional template name field precedes the sections.
        super.initFormItems();
        // Sections are created with modeEdit. Assigning each one to its inherited field is what
        // the base event handlers rely on.
        OtherOtherSenderFormView senderChangeFormView = new OtherOtherSenderFormView(getContext(), modeEdit);
        addFormView(senderChangeFormView);
        vSenderForm = senderChangeFormView;

        OtherOtherBeneficiaryFormView beneficiaryFormView = new OtherOtherBeneficiaryFormView(getContext(), modeEdit);
        // Of the five sections, only the beneficiary and payment details sections get the
        // open-reference listener.
        beneficiaryFormView.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        addFormView(beneficiaryFormView);
        vBeneficiary = beneficiaryFormView;

        OtherOtherPaymentDetailsFormView paymentDetailsFormView = new OtherOtherPaymentDetailsFormView(getContext(), modeEdit);
        paymentDetailsFormView.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        // Payment details and payment purpose are the two sections given the date filter listener.
        paymentDetailsFormView.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(paymentDetailsFormView);
        vPaymentDetails = paymentDetailsFormView;

        OtherOtherPaymentPurposeFormView paymentPurposeFormView = new OtherOtherPaymentPurposeFormView(getContext(), modeEdit);
        paymentPurposeFormView.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(paymentPurposeFormView);
        vPaymentPurpose = paymentPurposeFormView;

        OtherOtherNoteFormView noteFormView = new OtherOtherNoteFormView(getContext(), modeEdit);
        addFormView(noteFormView);
        vNote = noteFormView;

        // The common form views are added after all five sections.
        addCommonFormViews();
    }
}
