/*
 * Builds the form for the rouble payment document type from five Rus Rub section views on top of
 * F_ForeignCurrencyPaymentBase. newInstance creates the object and hands its arguments to the
 * inherited initArgs, and initFormItems later fills the form. There the base setup runs first,
 * then sender, beneficiary, payment details, purpose and note sections are created with the shared
 * context and modeEdit flag, given to addFormView in that order and stored in inherited fields.
 * addCommonFormViews closes the sequence.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.rub.RusRubBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.rub.RusRubNoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.rub.RusRubPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.rub.RusRubPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.rub.RusRubSenderFormView;

/**
 * Форма создания/просмотра документа типа "ППЗР (R)"
 */

public class F_RusRub extends F_ForeignCurrencyPaymentBase {


    /**
     * No constructor arguments are used; the key and mode values reach the object only through
     * initArgs, passed as received.
     */
    public static F_RusRub newInstance(String key, boolean editMode, boolean moveMode, int formMode) {
        F_RusRub fragment = new F_RusRub();
        fragment.initArgs(key, editMode, moveMode, formMode);
        return fragment;
    }


    @Override
    protected void initFormItems()
    {
        super.initFormItems();

        RusRubSenderFormView vFormData= new RusRubSenderFormView(getContext(), modeEdit);
        addFormView(vFormData);
        vSenderForm = vFormData;

        RusRubBeneficiaryFormView vBeneficiaryInfo = new RusRubBeneficiaryFormView(getContext(), modeEdit);
        vBeneficiaryInfo.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        addFormView(vBeneficiaryInfo);
        vBeneficiary = vBeneficiaryInfo;

        RusRubPaymentDetailsFormView vPaymentDetails = new RusRubPaymentDetailsFormView(getContext(), modeEdit);
        vPaymentDetails.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        // The date-filter listener goes to both the details and the purpose section here; the
        // national-currency forms give it only to details.
        vPaymentDetails.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(vPaymentDetails);
        this.vPaymentDetails = vPaymentDetails;

        RusRubPaymentPurposeFormView  vPaymentPurpose = new RusRubPaymentPurposeFormView(getContext(), modeEdit);
        vPaymentPurpose.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(vPaymentPurpose);
        this.vPaymentPurpose = vPaymentPurpose;

        RusRubNoteFormView vNote = new RusRubNoteFormView(getContext(), modeEdit);
        addFormView(vNote);
        this.vNote = vNote;

        // необходимо добавлять всегда последними. Именно в этой последовательности
        addCommonFormViews();
    }

}
