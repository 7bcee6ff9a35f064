/*
 * Builds the form for the PO payment order from five PO section views added to
 * F_PaymentOrderFormBase. newInstance forwards its arguments to the inherited initArgs.
 * initFormItems runs the base setup, then creates sender, beneficiary, payment details, purpose
 * and note sections with the shared context and inherited modeEdit flag, passes them to
 * addFormView in that order, keeps each in the inherited field for its role and ends with
 * addCommonFormViews.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.po.POBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.po.PONoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.po.POPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.po.POPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.po.POSenderFormView;

/**
 * Форма создания/просмотра документа типа "Платежное поручение ПО"
 */

public class F_PO extends F_PaymentOrderFormBase {


    /**
     * Arguments go unchanged to initArgs; no value is checked or defaulted here.
     */
    public static F_PO newInstance(String key, boolean editMode, boolean moveMode, int formMode) {
        F_PO fragment = new F_PO();
        fragment.initArgs(key, editMode, moveMode, formMode);
        return fragment;
    }

    @Override
    protected void initFormItems()
    {
        super.initFormItems();

        POSenderFormView vFormData= new POSenderFormView(getContext(), modeEdit);
        addFormView(vFormData);
        vSenderForm = vFormData;

        POBeneficiaryFormView vBeneficiaryInfo = new POBeneficiaryFormView(getContext(), modeEdit);
        vBeneficiaryInfo.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        addFormView(vBeneficiaryInfo);
        vBeneficiary = vBeneficiaryInfo;


        // The details section is the only one here given the date-filter listener, alongside the
        // reference-button listener it shares with the beneficiary section.
        POPaymentDetailsFormView vPaymentDetails = new POPaymentDetailsFormView(getContext(), modeEdit);
        vPaymentDetails.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        vPaymentDetails.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(vPaymentDetails);
        this.vPaymentDetails = vPaymentDetails;

        POPaymentPurposeFormView  vPaymentPurpose = new POPaymentPurposeFormView(getContext(), modeEdit);
        addFormView(vPaymentPurpose);
        this.vPaymentPurpose = vPaymentPurpose;

        PONoteFormView vNote = new PONoteFormView(getContext(), modeEdit);
        addFormView(vNote);
        this.vNote = vNote;

        // необходимо добавлять всегда последними. Именно в этой последовательности
        addCommonFormViews();
    }

}
