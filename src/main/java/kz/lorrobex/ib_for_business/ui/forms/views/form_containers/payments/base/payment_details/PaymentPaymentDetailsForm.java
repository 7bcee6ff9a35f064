/*
 * Callbacks a payment details change form exposes to its owner: account, KNP and KBK selections, a
 * registry total, the period value and its editability, plus triggers to recompute the VAT amount
 * and toggle the vincod field by KBK code.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_details;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.references.Kbk;
import kz.lorrobex.ib_for_business.data.models.references.Knp;

public interface PaymentPaymentDetailsForm {

    void onSenderIBANSelected(Account account);

    void onKnpSelected(Knp knp);

    void calculateNdsAmount();

    void showOrHideVincodView(String kbk);

    void onKbkSelected(Kbk kbk);

    void onRegistryTotalAmountChanged(double totalAmount);

    void setPeriodValue(String value);

    void setPeriodEnabled(boolean isEnabled);

}
