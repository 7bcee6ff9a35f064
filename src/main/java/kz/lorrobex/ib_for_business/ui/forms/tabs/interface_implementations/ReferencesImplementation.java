/*
 * Backs the References contract for one form container. The checkAndGet methods look up views in
 * the container by parameter name, read their current values, and forward non-empty values to the
 * matching list request. A CompositeSubscription is held for the object's lifetime and released
 * through onDestroyView. Private helpers find a view by parameter name and, when it supports
 * loading or autocomplete, show a progress bar, report a fetch error, or replace the adapter
 * objects.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interface_implementations;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;
import kz.lorrobex.ib_for_business.network.API;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.References;
import kz.lorrobex.ib_for_business.ui.forms.utils.PaymentFormUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.ParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormAutocompleteReference;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormLoading;

import rx.subscriptions.CompositeSubscription;

public class ReferencesImplementation implements References {

    private API api;
    private String formType;
    private ViewGroup vgFormContainer;
    /**
     * Once unsubscribed, RxJava's CompositeSubscription immediately unsubscribes anything added
     * later, so subscriptions added after onDestroyView would not run.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public ReferencesImplementation(API api, String formType, ViewGroup vgFormContainer) {
        this.api = api;
        this.formType = formType;
        this.vgFormContainer = vgFormContainer;
    }

    @Override
    public void contractorAccountList() {

    }

    @Override
    public void conversionTargetList() {

    }

    @Override
    public void kbkList() {

    }

    @Override
    public void kvoList() {

    }

    @Override
    public void knpList() {

    }

    @Override
    public void countryList() {

    }

    @Override
    public void foreignContractorList() {

    }

    @Override
    public void foreignContractorAccountList(String contractor) {

    }

    @Override
    public void passportDealList(String contractor, String currency) {

    }

    @Override
    public void foreignBankLazyList(String paramName, String value) {

    }

    @Override
    public void onDestroyView() {
        unsubscribe();
    }

    /*
    ######################### LOGIC METHODS #########################
     */

    @Override
    public void checkAndGetForeignContractorAccountList() {
        // The view found for contractorForm.name must be a ParentView or this cast throws; the
        // account list is requested only when its value is non-null and non-empty.
        ParentView counterpart = (ParentView) PaymentFormUtils.findViewByParamName(vgFormContainer, "contractorForm.name");
        if(counterpart.getParamValue() != null && !counterpart.getParamValue().isEmpty()) {
            foreignContractorAccountList(counterpart.getParamValue());
        }
    }

    @Override
    public void checkAndGetPassportDealList() {
        ParentView counterpart = (ParentView) PaymentFormUtils.findViewByParamName(vgFormContainer, "contractorForm.name");
        ParentView currency  = (ParentView) PaymentFormUtils.findViewByParamName(vgFormContainer, "currency");
        // Both the counterparty name and the currency must be non-empty; for example, a filled-in
        // name with an empty currency requests nothing.
        if(counterpart.getParamValue() != null && !counterpart.getParamValue().isEmpty()){
            if(currency.getParamValue() != null && !currency.getParamValue().isEmpty()) {
                passportDealList(counterpart.getParamValue(), currency.getParamValue());
            }
        }
    }

    @Override
    public void checkAndGetForeignBankLazyList(String paramName) {
        // A null lookup result casts without error and is then skipped, so a missing bank field
        // requests nothing instead of failing.
        ParentView bank = (ParentView) PaymentFormUtils.findViewByParamName(vgFormContainer, paramName);
        if(bank != null) {
            if (bank.getParamValue() != null && !bank.getParamValue().isEmpty()) {

                foreignBankLazyList(paramName, bank.getParamValue());
            }
        }
    }

    /*
    ###################### FORM VIEW UTILS ##############################
     */
    private void showFormViewProgressBar(String paramName){
        // Views that do not implement FormLoading are left unchanged.
        View view = PaymentFormUtils.findViewByParamName(vgFormContainer, paramName);
        if(view != null && view instanceof FormLoading) {
            ((FormLoading) view) .showProgressBar();
        }
    }

    private void onDataFetchError(String paramName){
        View view = PaymentFormUtils.findViewByParamName(vgFormContainer, paramName);
        if(view != null && view instanceof FormLoading){
            ((FormLoading) view).onDataFetchError();
        }
    }

    private void updateAutocompleteObjects(String paramName, List<AutocompleteObjectParent> objects, boolean isObjResultEmpty){
        View view = PaymentFormUtils.findViewByParamName(vgFormContainer, paramName);
        // Only views implementing FormAutocompleteReference receive the new objects and the
        // empty-result flag; other views are ignored.
        if(view != null && view instanceof FormAutocompleteReference){
            ((FormAutocompleteReference) view).updateAdapterObjects(objects, isObjResultEmpty);
        }
    }

    /*
    ################## UNSUBSCRIBE ######################
     */
    private void unsubscribe(){
        // Checking isUnsubscribed first makes repeated onDestroyView calls harmless.
        if(compositeSubscription != null && !compositeSubscription.isUnsubscribed()){
            compositeSubscription.unsubscribe();
        }
    }
}
