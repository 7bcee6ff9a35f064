/*
 * Fills the sender section's pickers from a PaymentOrderForm and keeps them in step with each
 * other. Choosing a sender account writes its currency code into the hidden currency field, and a
 * currency change narrows the commission account list. Every method here uses views that a
 * subclass's init calls assign, so none may run before those calls.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.sender;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;

public class SenderChangeFormBaseView extends SenderInitFormBaseView implements SenderChangeForm {

    public SenderChangeFormBaseView(Context context, boolean createNew) {
        super(context, createNew);
    }

    /**
     * The second signer picker shows not_considered when its list is empty, while the other
     * pickers show no_values.
     */
    @Override
    public void initReferences(PaymentOrderForm form) {
        vSenderIban.setObjectsAdapter(form.getSenderAccounts(), getString(R.string.no_values));
        vSenderCommissionIban.setObjectsAdapter(form.getCommissionAccounts(), getString(R.string.no_values));
        vChief.setObjectsAdapter(form.getFirstSign(), getString(R.string.no_values));
        vMainbk.setObjectsAdapter(form.getSecondSign(), getString(R.string.not_considered));
        vCommissionType.setObjectsAdapter(form.getCommisionTypeList(), getString(R.string.no_values));
    }

    @Override
    public void onSenderIBANSelected(Account account) {
        if (account.getCurrency() != null && account.getCurrency().getCode() != null) {
            vCurrency.editParamValue(account.getCurrency().getCode());
        } else {
            vCurrency.clearParamValue();
        }
        vSenderIban.hideAccountStatus();
    }

    @Override
    public void showSenderIbanAccountStatus(String message) {
        vSenderIban.showAccountStatus(message);
    }

    @Override
    public void hideSenderIbanAccountStatus() {
        vSenderIban.hideAccountStatus();
    }

    @Override
    public void onCurrencyChangeInit(String activeValue) {
        String initValue = vSenderCommissionIban.getParamValue();
        vSenderCommissionIban.filterByCurrencyInit(activeValue, initValue);
    }

    @Override
    public void onCurrencyChange(String activeCurrency) {
        vSenderCommissionIban.filterByCurrency(activeCurrency);
    }
}
