/*
 * Callbacks through which the payment form drives its beneficiary section. They load reference
 * data, apply a chosen contractor, account or bank, show the bank name, and react when the account
 * number changes.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.beneficiary;

import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.models.references.Bank;
import kz.lorrobex.ib_for_business.data.models.references.ContractorAccount;

public interface PaymentBeneficiaryForm {

    void initReferences(PaymentOrderForm paymentOrderForm);

    void onContractorFormNameSelected(ContractorAccount contractorAccount);

    void onContractorAccountFormIbanSelected(ContractorAccount contractorAccount);

    void showBankName(String name);

    void onBankSelected(Bank bank);

    /**
     * In the implementation shown, this variant refilters accounts and keeps the selection, while
     * onIbanChange also resets it.
     */
    void onIbanChangeInit(String iban);

    void onIbanChange(String iban);
}
