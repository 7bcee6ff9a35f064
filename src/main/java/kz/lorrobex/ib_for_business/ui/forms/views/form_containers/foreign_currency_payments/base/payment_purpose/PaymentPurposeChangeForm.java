/*
 * Declares the callbacks a payment-purpose section receives when a passport deal or a Kvo is
 * chosen, when the Kvo is edited or set from a code, and when the contract number is edited.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_purpose;

import kz.lorrobex.ib_for_business.data.models.references.Kvo;
import kz.lorrobex.ib_for_business.data.models.references.references_old.PassportDealOld;

public interface PaymentPurposeChangeForm {

    void onPassportDealSelected(PassportDealOld passportDeal);

    void onKvoSelected(Kvo kvo);

    void onKvoEdit();

    void onKvoSet(String kvoCode);

    void onContractNumberValueEdit();

}
