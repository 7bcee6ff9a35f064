/*
 * Contract the presenter uses to drive the payment form. Through it the presenter reads field
 * values by param name, hands back account, bank and contractor lookup results, opens the
 * reference and calendar screens, and updates a field's loading, error and autocomplete state.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.base;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.Bank;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractor;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface PaymentFormBaseView extends MVPBaseView {

    String getParamValue(String paramName);

    /**
     * processAccount, and processBank below, receive null when their lookup fails.
     */
    void processAccount(String paramName, Account account);

    void processBank(String paramName, Bank bank);

    /**
     * The full contractor for one picked from the short list; fromActivityResult tells whether it
     * was picked in the reference screen.
     */
    void processForeignContractor(ForeignContractor foreignContractor, boolean fromActivityResult);

    String getFormType();

    void openReferenceActivity(String formType, String paramName, int requestCode);

    String getAllowValDates();

    void openCaldroidActivity(String paramName, long curTime, String[] allowedValuesDates);

    void showFormViewProgressBar(String paramName);

    void onDataFetchError(String paramName);

    void updateAutocompleteObjects(String paramName, List<AutocompleteObjectParent> objects, boolean isOnline);
}
