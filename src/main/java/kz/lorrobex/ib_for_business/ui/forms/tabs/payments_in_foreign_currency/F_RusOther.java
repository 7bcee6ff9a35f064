/*
 * Assembles the edit or view screen for one foreign-currency payment document type out of five Rus
 * Other section views layered on F_ForeignCurrencyPaymentBase. Callers get an instance from
 * newInstance, whose arguments go to the inherited initArgs. initFormItems runs the base setup,
 * then creates sender, beneficiary, details, purpose and note sections in that order, passes each
 * to addFormView and keeps it in an inherited field. Every section is built with the same context
 * and the inherited modeEdit flag, and the listeners handed to them are inherited fields, not ones
 * defined here.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.other.RusOtherBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.other.RusOtherNoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.other.RusOtherPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.other.RusOtherPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.other.RusOtherSenderFormView;

/**
 * Форма создания/просмотра документа типа "Платежное поручение Россия другая валюта"
 */

public class F_RusOther extends F_ForeignCurrencyPaymentBase {


    /**
     * Uses the no-argument constructor and forwards key and the three mode values to initArgs
     * unchanged; nothing is validated here.
     */
    public static F_RusOther newInstance(String key, boolean editMode, boolean moveMode, int formMode) {
        F_RusOther fragment = new F_RusOther();
        fragment.initArgs(key, editMode, moveMode, formMode);
        return fragment;
    }


    @Override
    protected void initFormItems()
    {
        // Inherited setup runs first; the five sections follow it in call order.
        super.initFormItems();

        RusOtherSenderFormView vFormData= new RusOtherSenderFormView(getContext(), modeEdit);
        addFormView(vFormData);
        vSenderForm = vFormData;

        RusOtherBeneficiaryFormView vBeneficiaryInfo = new RusOtherBeneficiaryFormView(getContext(), modeEdit);
        vBeneficiaryInfo.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        addFormView(vBeneficiaryInfo);
        vBeneficiary = vBeneficiaryInfo;

        RusOtherPaymentDetailsFormView vPaymentDetails = new RusOtherPaymentDetailsFormView(getContext(), modeEdit);
        vPaymentDetails.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        // The date-filter listener goes to both the details and the purpose section in this form,
        // while the national-currency forms give it only to details.
        vPaymentDetails.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(vPaymentDetails);
        this.vPaymentDetails = vPaymentDetails;

        RusOtherPaymentPurposeFormView  vPaymentPurpose = new RusOtherPaymentPurposeFormView(getContext(), modeEdit);
        vPaymentPurpose.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(vPaymentPurpose);
        this.vPaymentPurpose = vPaymentPurpose;

        RusOtherNoteFormView vNote = new RusOtherNoteFormView(getContext(), modeEdit);
        addFormView(vNote);
        this.vNote = vNote;

        // необходимо добавлять всегда последними. Именно в этой последовательности
        addCommonFormViews();
    }

}
