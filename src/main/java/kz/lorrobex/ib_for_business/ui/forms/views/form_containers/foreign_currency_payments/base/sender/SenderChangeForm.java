/*
 * Declares what a sender section does after setup: loads its lists from a payment form, reacts to
 * a chosen sender account, shows or hides that account's status, and refilters lists when the
 * currency changes.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.sender;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;

public interface SenderChangeForm {

    void initReferences(PaymentOrderForm form);

    void onSenderIBANSelected(Account account);

    void showSenderIbanAccountStatus(String message);

    void hideSenderIbanAccountStatus();

    void onCurrencyChangeInit(String currency);

    void onCurrencyChange(String currency);
}
