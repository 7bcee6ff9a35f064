/*
 * Declares reference-list requests, a view teardown hook, and checkAndGet variants whose shown
 * implementation reads form fields before making a request.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces;

public interface References {
    void contractorAccountList();

    void conversionTargetList();

    void kbkList();

    void kvoList();

    void knpList();

    void countryList();

    void foreignContractorList();

    void foreignContractorAccountList(String contractor);

    void passportDealList(String contractor, String currency);

    void foreignBankLazyList(String paramName, String value);

    void onDestroyView();

    // LOGIC METHODS

    void checkAndGetForeignContractorAccountList();

    void checkAndGetPassportDealList();

    /**
     * Takes only the parameter name; the implementation looks up the current field value itself.
     */
    void checkAndGetForeignBankLazyList(String paramName);
}
