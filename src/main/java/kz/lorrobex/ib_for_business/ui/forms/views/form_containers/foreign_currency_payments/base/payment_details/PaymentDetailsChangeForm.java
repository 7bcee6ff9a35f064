/*
 * Declares the callbacks a payment-details section receives when a sender account, a Knp or a Kvo
 * is chosen outside it.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_details;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.references.Knp;
import kz.lorrobex.ib_for_business.data.models.references.Kvo;

public interface PaymentDetailsChangeForm {

    void onSenderIBANSelected(Account senderAccount);

    void onKnpSelected(Knp knp);

    void onKvoSelected(Kvo kvo);

}
