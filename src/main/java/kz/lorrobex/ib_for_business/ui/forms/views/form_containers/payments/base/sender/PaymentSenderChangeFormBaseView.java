/*
 * Fills and updates the sender section of a payment form whose views were bound by
 * PaymentSenderInitFormBaseView. initReferences loads the account, signer and commission-account
 * lists from a PaymentOrderForm, and initOrganization writes the organization name and Kbe. Both
 * methods need the matching init methods to have run first. Later callbacks keep dependent fields
 * in step. Picking a sender account copies its currency code into the hidden currency field. A
 * currency change narrows the commission-account list, and the branch-payment value toggles the
 * branch BIN and name fields.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.sender;

import android.content.Context;
import android.view.View;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.organization.Organization;
import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;

public class PaymentSenderChangeFormBaseView extends PaymentSenderInitFormBaseView implements PaymentSenderForm {

    public PaymentSenderChangeFormBaseView(Context context, boolean editable) {
        super(context, editable);
    }

    @Override
    public void initReferences(PaymentOrderForm paymentOrderForm) {
        vSenderIban.setObjectsAdapter(paymentOrderForm.getSenderAccounts(), getString(R.string.no_values));
        vChief.setObjectsAdapter(paymentOrderForm.getFirstSign(), getString(R.string.no_values));
        // For the second signer the empty-list text is not_considered, not no_values as for the
        // other three lists.
        vMainbk.setObjectsAdapter(paymentOrderForm.getSecondSign(), getString(R.string.not_considered));
        vSenderCommissionIban.setObjectsAdapter(paymentOrderForm.getCommissionAccounts(), getString(R.string.no_values));
    }

    @Override
    public void initOrganization(Organization organization) {
        // A null name or Kbe leaves the current text or value as it was.
        if (organization.getFullName() != null) {
            tvOrganizationFullName.setText(organization.getFullName());
        }
        if (organization.getKbe() != null) {
            vOrganizationKbe.editParamValue(organization.getKbe());
        }
    }

    @Override
    public void onSenderIbanSelected(Account account) {
        // A missing currency or currency code clears the hidden currency, so the previous
        // account's code is not carried over.
        if (account.getCurrency() != null && account.getCurrency().getCode() != null) {
            vCurrency.editParamValue(account.getCurrency().getCode());
        } else {
            vCurrency.clearParamValue();
        }
        // A status shown for the previously picked account is hidden once a new one is picked.
        vSenderIban.hideAccountStatus();
    }

    @Override
    public void showSenderIbanAccountStatus(String status) {
        vSenderIban.showAccountStatus(status);
    }

    @Override
    public void hideSenderIbanAccountStatus() {
        vSenderIban.hideAccountStatus();
    }

    @Override
    public void showOrHideBranchPayment(String value) {
        // value must be non-null. "true" in any case shows both branch fields, and anything else
        // hides both.
        if (value.equalsIgnoreCase("true")) {
            vBranchBin.setVisibility(View.VISIBLE);
            vBranchName.setVisibility(View.VISIBLE);
        } else {
            vBranchBin.setVisibility(View.GONE);
            vBranchName.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCurrencyChangeInit(String currency) {
        // The commission IBAN held before filtering is passed along with the currency.
        // onCurrencyChange passes only the currency.
        String iban = vSenderCommissionIban.getParamValue();
        vSenderCommissionIban.filterByCurrencyInit(currency, iban);
    }

    @Override
    public void onCurrencyChange(String currency) {
        vSenderCommissionIban.filterByCurrency(currency);
    }
}
