/*
 * Sets up the form for the OPV payment order using five OPV section views over
 * F_PaymentOrderFormBase. newInstance builds the object and passes key and mode values to the
 * inherited initArgs. initFormItems calls the base setup, then creates sender, beneficiary,
 * payment details, purpose and note sections with the shared context and modeEdit flag, passes
 * each to addFormView in that order, stores it in the inherited field for its role and ends with
 * addCommonFormViews.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.opv.OPVBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.opv.OPVNoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.opv.OPVPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.opv.OPVPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.opv.OPVSenderFormView;

/**
 * Форма создания/просмотра документа типа "Платежное поручение ОПВ"
  */

public class F_OPV extends F_PaymentOrderFormBase {


    public static F_OPV newInstance(String key, boolean editMode, boolean moveMode, int formMode) {
        F_OPV fragment = new F_OPV();
        fragment.initArgs(key, editMode, moveMode, formMode);
        return fragment;
    }

    @Override
    protected void initFormItems()
    {
        // Base setup runs before any section exists, keeping the order base, five sections, then
        // common views.
        super.initFormItems();

        OPVSenderFormView vFormData= new OPVSenderFormView(getContext(), modeEdit);
        addFormView(vFormData);
        vSenderForm = vFormData;

        OPVBeneficiaryFormView vBeneficiaryInfo = new OPVBeneficiaryFormView(getContext(), modeEdit);
        vBeneficiaryInfo.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        addFormView(vBeneficiaryInfo);
        vBeneficiary = vBeneficiaryInfo;

        OPVPaymentDetailsFormView vPaymentDetails = new OPVPaymentDetailsFormView(getContext(), modeEdit);
        vPaymentDetails.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        // Only the details section gets the date-filter listener here; the purpose and note
        // sections get no listener at all.
        vPaymentDetails.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(vPaymentDetails);
        this.vPaymentDetails = vPaymentDetails;

        OPVPaymentPurposeFormView  vPaymentPurpose = new OPVPaymentPurposeFormView(getContext(), modeEdit);
        addFormView(vPaymentPurpose);
        this.vPaymentPurpose = vPaymentPurpose;

        OPVNoteFormView vNote = new OPVNoteFormView(getContext(), modeEdit);
        addFormView(vNote);
        this.vNote = vNote;

        // необходимо добавлять всегда последними. Именно в этой последовательности
        addCommonFormViews();
    }

}
