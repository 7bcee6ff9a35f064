/*
 * Supplies the RusBudget section views as the five sections of a foreign-currency payment form,
 * assigning them to the base fields that F_ForeignCurrencyPaymentBase dispatches events to.
 * newInstance creates the fragment and passes its arguments to initArgs. initFormItems first runs
 * the base step, which may add a template name field. It then adds sender, beneficiary, payment
 * details, payment purpose and note in that order, and finishes with the common form views.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.budget.RusBudgetBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.budget.RusBudgetNoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.budget.RusBudgetPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.budget.RusBudgetPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.budget.RusBudgetSenderFormView;

public class F_RusBudget extends F_ForeignCurrencyPaymentBase {

    /**
     * The fragment is made with its no-argument constructor, and initArgs records operation type,
     * edit mode, template flag and template type.
     */
    public static F_RusBudget newInstance(String operationType, boolean isEditMode, boolean isTemplate, int templateType) {
        F_RusBudget f = new F_RusBudget();
        f.initArgs(operationType, isEditMode, isTemplate, templateType);
        return f;
    }

    @Override
    protected void initFormItems() {
        // Running the base step first places any template name field above the sections.
        super.initFormItems();
        // Sections are built with modeEdit and then stored in the inherited fields, which the base
        // handlers call without null checks.
        RusBudgetSenderFormView senderChangeFormView = new RusBudgetSenderFormView(getContext(), modeEdit);
        addFormView(senderChangeFormView);
        vSenderForm = senderChangeFormView;

        RusBudgetBeneficiaryFormView beneficiaryFormView = new RusBudgetBeneficiaryFormView(getContext(), modeEdit);
        // The open-reference listener is set on the beneficiary and payment details sections only.
        beneficiaryFormView.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        addFormView(beneficiaryFormView);
        vBeneficiary = beneficiaryFormView;

        RusBudgetPaymentDetailsFormView paymentDetailsFormView = new RusBudgetPaymentDetailsFormView(getContext(), modeEdit);
        paymentDetailsFormView.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        // Only the payment details and payment purpose sections get the date filter listener.
        paymentDetailsFormView.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(paymentDetailsFormView);
        vPaymentDetails = paymentDetailsFormView;

        RusBudgetPaymentPurposeFormView paymentPurposeFormView = new RusBudgetPaymentPurposeFormView(getContext(), modeEdit);
        paymentPurposeFormView.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(paymentPurposeFormView);
        vPaymentPurpose = paymentPurposeFormView;

        RusBudgetNoteFormView noteFormView = new RusBudgetNoteFormView(getContext(), modeEdit);
        addFormView(noteFormView);
        vNote = noteFormView;

        // The common form views are added last, after the note section.
        addCommonFormViews();
    }
}
