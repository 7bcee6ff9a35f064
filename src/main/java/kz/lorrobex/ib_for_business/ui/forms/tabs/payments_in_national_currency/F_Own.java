/*
 * Builds the form for the Own transfer order from five Own section views on top of
 * F_PaymentOrderFormBase. newInstance hands its arguments to the inherited initArgs, and
 * initFormItems then runs the base setup, adds sender, beneficiary, payment details, purpose and
 * note sections in that order through addFormView and finally calls addCommonFormViews. The
 * sections share one context and the inherited modeEdit flag, and each is also written to the
 * inherited field for its role, replacing whatever it held.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.own.OwnBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.own.OwnNoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.own.OwnPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.own.OwnPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.own.OwnSenderFormView;

/**
 * Форма создания/просмотра документа типа "Поручение на перевод принадлежащих денег"
  */

public class F_Own extends F_PaymentOrderFormBase {


    /**
     * The object is made with the no-argument constructor; key, editMode, moveMode and formMode
     * reach it only via initArgs.
     */
    public static F_Own newInstance(String key, boolean editMode, boolean moveMode, int formMode) {
        F_Own fragment = new F_Own();
        fragment.initArgs(key, editMode, moveMode, formMode);
        return fragment;
    }

    @Override
    protected void initFormItems()
    {
        super.initFormItems();

        OwnSenderFormView vFormData= new OwnSenderFormView(getContext(), modeEdit);
        addFormView(vFormData);
        vSenderForm = vFormData;

        // Sender, purpose and note sections get no listeners; beneficiary and details share the
        // inherited reference-button listener.
        OwnBeneficiaryFormView vBeneficiaryInfo = new OwnBeneficiaryFormView(getContext(), modeEdit);
        vBeneficiaryInfo.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        addFormView(vBeneficiaryInfo);
        vBeneficiary = vBeneficiaryInfo;

        OwnPaymentDetailsFormView vPaymentDetails = new OwnPaymentDetailsFormView(getContext(), modeEdit);
        vPaymentDetails.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        vPaymentDetails.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(vPaymentDetails);
        this.vPaymentDetails = vPaymentDetails;

        OwnPaymentPurposeFormView  vPaymentPurpose = new OwnPaymentPurposeFormView(getContext(), modeEdit);
        addFormView(vPaymentPurpose);
        this.vPaymentPurpose = vPaymentPurpose;

        OwnNoteFormView vNote = new OwnNoteFormView(getContext(), modeEdit);
        addFormView(vNote);
        this.vNote = vNote;

        // необходимо добавлять всегда последними. Именно в этой последовательности
        addCommonFormViews();
    }

}
