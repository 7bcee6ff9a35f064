/*
 * Builds its form from the five SO section views, in the same order and with the same listeners.
 * The factory stores its arguments through initArgs, and initFormItems assigns each view to the
 * matching base field so that F_PaymentOrderFormBase can route field events to it.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.so.SOBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.so.SONoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.so.SOPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.so.SOPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.so.SOSenderFormView;

public class F_SocialHealthR
    extends F_PaymentOrderFormBase {

  public static F_SocialHealthR newInstance(String formType, boolean isEdit, boolean isTemplate, int templateType) {
    // The fragment is created with no constructor arguments; its settings go through initArgs
    // instead.
    F_SocialHealthR fragment = new F_SocialHealthR();
    fragment.initArgs(formType, isEdit, isTemplate, templateType);
    return fragment;
  }

  @Override
  protected void initFormItems() {
    // Called first so the base can insert the template name field above the sections.
    super.initFormItems();

    // Реквизиты отправителя
    SOSenderFormView v1 = new SOSenderFormView(getContext(), modeEdit);
    addFormView(v1);
    vSenderForm = v1;

    // Реквизиты получателя
    SOBeneficiaryFormView v2 = new SOBeneficiaryFormView(getContext(), modeEdit);
    // Only the beneficiary and payment details sections get the reference button listener, and the
    // payment details section also receives the date filter listener.
    v2.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
    addFormView(v2);
    vBeneficiary = v2;

    // Параметры платежа
    SOPaymentDetailsFormView v3 = new SOPaymentDetailsFormView(getContext(), modeEdit);
    v3.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
    v3.setOnDateFilterPressedListener(onDateFilterPressedListener);
    addFormView(v3);
    vPaymentDetails = v3;

    // Назначение платежа
    SOPaymentPurposeFormView v4 = new SOPaymentPurposeFormView(getContext(), modeEdit);
    addFormView(v4);
    vPaymentPurpose = v4;

    // Примечание
    SONoteFormView v5 = new SONoteFormView(getContext(), modeEdit);
    addFormView(v5);
    vNote = v5;

    // The common views are added after the sections, so they come last.
    addCommonFormViews();
  }
}
