/*
 * Declares what a payment form's sender section must handle: loading reference lists and
 * organization data, reacting to sender-account and currency changes, showing account status and
 * toggling branch fields.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.sender;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.organization.Organization;
import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;

public interface PaymentSenderForm {

    void initReferences(PaymentOrderForm paymentOrderForm);

    void initOrganization(Organization organization);

    void onSenderIbanSelected(Account account);

    void showSenderIbanAccountStatus(String status);

    void hideSenderIbanAccountStatus();

    void showOrHideBranchPayment(String value);

    void onCurrencyChangeInit(String currency);

    void onCurrencyChange(String currency);
}
