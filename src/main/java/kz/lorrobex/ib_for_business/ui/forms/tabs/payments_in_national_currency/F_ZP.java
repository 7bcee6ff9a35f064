/*
 * Builds the ZP payment order form: the factory stores its arguments through initArgs, and
 * initFormItems creates the five ZP section views in display order, each stored in the matching
 * base field so that the shared event routing reaches it.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency;

import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.zp.ZPBeneficiaryFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.zp.ZPNoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.zp.ZPPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.zp.ZPPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.zp.ZPSenderFormView;

public class F_ZP
    extends F_PaymentOrderFormBase {

  public static F_ZP newInstance(String formType, boolean isEdit, boolean isTemplate, int templateType) {
    // The fragment is created with no constructor arguments; its settings go through initArgs
    // instead.
    F_ZP fragment = new F_ZP();
    fragment.initArgs(formType, isEdit, isTemplate, templateType);
    return fragment;
  }

  @Override
  protected void initFormItems() {
    // Called first so the base can insert the template name field above the sections.
    super.initFormItems();

    // Реквизиты отправителя
    ZPSenderFormView v1 = new ZPSenderFormView(getContext(), modeEdit);
    addFormView(v1);
    vSenderForm = v1;

    // Реквизиты получателя
    ZPBeneficiaryFormView v2 = new ZPBeneficiaryFormView(getContext(), modeEdit);
    // Only the beneficiary and payment details sections can open reference screens, and the
    // payment details section also gets the date filter listener.
    v2.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
    addFormView(v2);
    vBeneficiary = v2;

    // Параметры платежа
    ZPPaymentDetailsFormView v3 = new ZPPaymentDetailsFormView(getContext(), modeEdit);
    v3.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
    v3.setOnDateFilterPressedListener(onDateFilterPressedListener);
    addFormView(v3);
    vPaymentDetails = v3;

    // Назначение платежа
    ZPPaymentPurposeFormView v4 = new ZPPaymentPurposeFormView(getContext(), modeEdit);
    addFormView(v4);
    vPaymentPurpose = v4;

    // Примечание
    ZPNoteFormView v5 = new ZPNoteFormView(getContext(), modeEdit);
    addFormView(v5);
    vNote = v5;

    // The common views are added after the five sections, so they appear last.
    addCommonFormViews();
  }
}
