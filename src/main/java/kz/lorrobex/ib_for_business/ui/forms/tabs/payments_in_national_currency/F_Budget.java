/*
 * Builds the form for the budget payment order from five Budget section views added to what
 * F_PaymentOrderFormBase provides. After newInstance passes its arguments to the inherited
 * initArgs, initFormItems runs the base setup and then adds sender, beneficiary, payment details,
 * purpose and note sections in that fixed order before addCommonFormViews. Each section is created
 * with the current context and the inherited modeEdit flag and is also kept in the inherited field
 * for its role.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.budget.BudgetBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.budget.BudgetNoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.budget.BudgetPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.budget.BudgetPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.budget.BudgetSenderFormView;

/**
 * Форма создания/просмотра документа типа "Платежное поручение в бюджет"
 */

public class F_Budget extends F_PaymentOrderFormBase {


    /**
     * Forwards all four arguments to initArgs without checking them.
     */
    public static F_Budget newInstance(String key, boolean editMode, boolean moveMode, int formMode) {
        F_Budget fragment = new F_Budget();
        fragment.initArgs(key, editMode, moveMode, formMode);
        return fragment;
    }


    @Override
    protected void initFormItems()
    {
        super.initFormItems();

        BudgetSenderFormView vFormData= new BudgetSenderFormView(getContext(), modeEdit);
        addFormView(vFormData);
        vSenderForm = vFormData;

        BudgetBeneficiaryFormView vBeneficiaryInfo = new BudgetBeneficiaryFormView(getContext(), modeEdit);
        // The beneficiary and payment details sections both receive the same inherited
        // reference-button listener.
        vBeneficiaryInfo.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        addFormView(vBeneficiaryInfo);
        vBeneficiary = vBeneficiaryInfo;

        BudgetPaymentDetailsFormView vPaymentDetails = new BudgetPaymentDetailsFormView(getContext(), modeEdit);
        vPaymentDetails.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        vPaymentDetails.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(vPaymentDetails);
        this.vPaymentDetails = vPaymentDetails;

        // The purpose section gets no date-filter listener in this form, unlike the details
        // section above.
        BudgetPaymentPurposeFormView  vPaymentPurpose = new BudgetPaymentPurposeFormView(getContext(), modeEdit);
        addFormView(vPaymentPurpose);
        this.vPaymentPurpose = vPaymentPurpose;

        BudgetNoteFormView vNote = new BudgetNoteFormView(getContext(), modeEdit);
        addFormView(vNote);
        this.vNote = vNote;

        // необходимо добавлять всегда последними. Именно в этой последовательности
        addCommonFormViews();
    }

}
