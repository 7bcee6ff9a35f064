/*
 * Fills the beneficiary section of a payment form from reference choices and keeps its
 * receiver-account spinner limited to accounts in one currency. initReferences has to run before
 * the IBAN callbacks, because filtering does nothing while the stored account list is null. The
 * spinner and the KBE field are optional here, and each method that touches them checks for null
 * first. The same class therefore works with layouts that lack either view.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.beneficiary;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.models.references.Bank;
import kz.lorrobex.ib_for_business.data.models.references.ContractorAccount;

public class PaymentBeneficiaryChangeFormBaseView extends PaymentBeneficiaryInitFormBaseView
        implements PaymentBeneficiaryForm {

    /**
     * Receiver accounts taken from the payment form. The field stays null unless initReferences
     * ran while the spinner existed, and while it is null filterReceiverAccounts returns at once.
     */
    private List<Account> receiverAccounts;

    public PaymentBeneficiaryChangeFormBaseView(Context context, boolean editable) {
        super(context, editable);
    }

    @Override
    public void initReferences(PaymentOrderForm paymentOrderForm) {
        // The list is stored only when the layout has the spinner, because the spinner filter is
        // its only use in this class.
        if (isIbanSpinnerViewOk()) {
            receiverAccounts = paymentOrderForm.getReceiverAccounts();
        }
    }

    // region Autocompletes
    // -------------------------------------------------------------------------------------------------------------------
    @Override
    public void onContractorFormNameSelected(ContractorAccount contractorAccount) {
        // name
        if (contractorAccount.getContractorName() != null) {
            // Every field is either overwritten or cleared, never left as it was, so no value from
            // an earlier contractor survives a new selection. The KBE field is skipped when the
            // layout lacks it.
            vName.editParamValue(contractorAccount.getContractorName());
        } else {
            vName.clearParamValue();
        }

        // iban
        if (contractorAccount.getIban() != null) {
            vIbanAutocomplete.editParamValue(contractorAccount.getIban());
        } else {
            vIbanAutocomplete.clearParamValue();
        }

        // bin
        if (contractorAccount.getContractorBin() != null) {
            vBin.editParamValue(contractorAccount.getContractorBin());
        } else {
            vBin.clearParamValue();
        }

        // bic
        if (contractorAccount.getBankBic() != null) {
            vBic.editParamValue(contractorAccount.getBankBic());
        } else {
            vBic.clearParamValue();
        }

        // corAccount
        if (contractorAccount.getBankCorAccount() != null) {
            vCorAccount.editParamValue(contractorAccount.getBankCorAccount());
        } else {
            vCorAccount.clearParamValue();
        }

        // kbe
        if (isKbeViewOk()) {
            // Guarded because vKbe is assigned only by initKbe and stays null if that helper never
            // ran.
            if (contractorAccount.getContractorKbe() != null) {
                vKbe.editParamValue(contractorAccount.getContractorKbe());
            } else {
                vKbe.clearParamValue();
            }
        }
    }

    /**
     * Does the same copy-or-clear pass as a name selection but leaves vName untouched, so the name
     * already in the field stays.
     */
    @Override
    public void onContractorAccountFormIbanSelected(ContractorAccount contractorAccount) {
        // iban
        if (contractorAccount.getIban() != null) {
            vIbanAutocomplete.editParamValue(contractorAccount.getIban());
        } else {
            vIbanAutocomplete.clearParamValue();
        }

        // bin
        if (contractorAccount.getContractorBin() != null) {
            vBin.editParamValue(contractorAccount.getContractorBin());
        } else {
            vBin.clearParamValue();
        }

        // bic
        if (contractorAccount.getBankBic() != null) {
            vBic.editParamValue(contractorAccount.getBankBic());
        } else {
            vBic.clearParamValue();
        }

        // corAccount
        if (contractorAccount.getBankCorAccount() != null) {
            vCorAccount.editParamValue(contractorAccount.getBankCorAccount());
        } else {
            vCorAccount.clearParamValue();
        }

        // kbe
        if (isKbeViewOk()) {
            if (contractorAccount.getContractorKbe() != null) {
                vKbe.editParamValue(contractorAccount.getContractorKbe());
            } else {
                vKbe.clearParamValue();
            }
        }
    }
    // -------------------------------------------------------------------------------------------------------------------
    // endregion


    @Override
    public void showBankName(String name) {
        // A null name clears the field, so no text from the previous bank remains on screen.
        if (name != null) {
            vBankName.setParamValue(name);
        } else {
            vBankName.clearParamValue();
        }
    }

    /**
     * Updates only the BIC and the correspondent account; vBankName is not changed by this call.
     */
    @Override
    public void onBankSelected(Bank bank) {
        // bic
        if (bank.getBic() != null) {
            vBic.editParamValue(bank.getBic());
        } else {
            vBic.clearParamValue();
        }
        // corAccount
        if (bank.getCorAccount() != null) {
            vCorAccount.editParamValue(bank.getCorAccount());
        } else {
            vCorAccount.clearParamValue();
        }
    }

    // region Receiver accounts spinner
    // -------------------------------------------------------------------------------------------------------------------
    private boolean isIbanSpinnerViewOk() {
        return vIbanSpinner != null;
    }

    private boolean isKbeViewOk() {
        return vKbe != null;
    }

    // Фильтруем список счетов по валюте указанного счета
    @Override
    public void onIbanChangeInit(String iban) {
        // Refilters but keeps the current spinner selection. It does nothing if the spinner is
        // absent or if initReferences has not yet stored the accounts.
        if (isIbanSpinnerViewOk()) {
            filterReceiverAccounts(iban);
        }
    }

    // Фильтруем список счетов заново и сбрасываем выбранный счет
    @Override
    public void onIbanChange(String iban) {
        if (isIbanSpinnerViewOk()) {
            filterReceiverAccounts(iban);
            // Cleared after refiltering because the previous choice may belong to a different
            // currency and so may not be in the new list.
            vIbanSpinner.clearParamValue();
        }
    }

    private void filterReceiverAccounts(String iban) {
        // With no stored list or no IBAN, the spinner keeps whatever adapter it already has.
        if (receiverAccounts == null || iban == null) return;

        // Ищем валюту счета с указанным iban
        String currencyCode = null;
        for (Account receiverAccount : receiverAccounts) {
            if (receiverAccount.getIban() != null && receiverAccount.getIban().equalsIgnoreCase(iban)) {
                if (receiverAccount.getCurrency() != null && receiverAccount.getCurrency().getCode() != null) {
                    currencyCode = receiverAccount.getCurrency().getCode();
                }
                // Stops at the first IBAN match even when that account has no currency code, so a
                // later account with the same IBAN is never consulted.
                break;
            }
        }

        // Если валюта найдена, выводим остальные счета в этой валюте
        if (currencyCode != null) {
            // If the IBAN is not in the list or its account has no currency, the adapter is not
            // replaced. Example: accounts X (KZT), Y (KZT) and Z (USD) with iban "x" match X
            // case-insensitively and give KZT. X is then dropped as the IBAN itself and Z for its
            // currency, leaving [Y].
            List<Account> filteredReceiverAccounts = new ArrayList<>();
            for (Account receiverAccount : receiverAccounts) {
                if (receiverAccount.getCurrency() != null && receiverAccount.getCurrency().getCode() != null
                        && receiverAccount.getCurrency().getCode().equalsIgnoreCase(currencyCode)
                        && receiverAccount.getIban() != null
                        && !receiverAccount.getIban().equalsIgnoreCase(iban)
                ) {
                    filteredReceiverAccounts.add(receiverAccount);
                }
            }
            // An empty filtered list still replaces the adapter, and R.string.no_values is passed
            // along with it.
            vIbanSpinner.setObjectsAdapter(filteredReceiverAccounts, getString(R.string.no_values));
        }
    }
    // -------------------------------------------------------------------------------------------------------------------
    // endregion

}
