/*
 * Gathers the reference lists used to fill payment forms and chooses which of them feed a given
 * form field. Setters store lists as given, and getters turn an unset list into an empty one.
 * getObjects and getAutocompleteObjects map a field key to a fresh list built from those getters.
 * For the contractor name key the directive also matters.
 */
package kz.lorrobex.ib_for_business.data.models.references;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kz.lorrobex.ib_for_business.configs.directive.DirectiveTypeEnums;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractorShort;

public class Reference {

    private List<ContractorAccount> contractorAccounts;
    private List<ForeignContractorShort> foreignContractors;
    private List<Knp> knps;
    private List<Country> countries;
    private List<Kvo> kvos;
    private List<Kbk> kbks;
    private List<Employee> employees;
    private List<ConversionTarget> conversionTargets;
    private List<Bank> banks;

    /**
     * Keeps the caller's list itself, so changes the caller makes to that list later show through
     * the getters.
     */
    public void setContractorAccounts(List<ContractorAccount> contractorAccounts) {
        this.contractorAccounts = contractorAccounts;
    }

    public void setForeignContractors(List<ForeignContractorShort> foreignContractors) {
        this.foreignContractors = foreignContractors;
    }

    public void setKnps(List<Knp> knps) {
        this.knps = knps;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public void setKvos(List<Kvo> kvos) {
        this.kvos = kvos;
    }

    public void setKbks(List<Kbk> kbks) {
        this.kbks = kbks;
    }

    public void setEmployees(List<Employee> employees) {
        this.employees = employees;
    }

    public void setConversionTargets(List<ConversionTarget> conversionTargets) {
        this.conversionTargets = conversionTargets;
    }

    public void setBanks(List<Bank> banks) {
        this.banks = banks;
    }

    /**
     * While unset, returns an immutable empty list, so callers can iterate without null checks but
     * cannot add to the result. Once set, the stored list itself is returned.
     */
    public List<ContractorAccount> getContractorAccounts() {
        return contractorAccounts == null ? Collections.emptyList() : contractorAccounts;
    }

    public List<ForeignContractorShort> getForeignContractors() {
        return foreignContractors == null ? Collections.emptyList() : foreignContractors;
    }

    public List<Knp> getKnps() {
        return knps == null ? Collections.emptyList() : knps;
    }

    public List<Country> getCountries() {
        return countries == null ? Collections.emptyList() : countries;
    }

    public List<Kvo> getKvos() {
        return kvos == null ? Collections.emptyList() : kvos;
    }

    public List<Kbk> getKbks() {
        return kbks == null ? Collections.emptyList() : kbks;
    }

    public List<Employee> getEmployees() {
        return employees == null ? Collections.emptyList() : employees;
    }

    public List<ConversionTarget> getConversionTargets() {
        return conversionTargets == null ? Collections.emptyList() : conversionTargets;
    }

    public List<Bank> getBanks() {
        return banks == null ? Collections.emptyList() : banks;
    }

    /**
     * Copies the matching reference list into a new list, so callers may change the result without
     * touching stored data. A key not listed here, such as contractorAccountForm.iban, yields an
     * empty list. A null key throws NullPointerException from the String switch.
     */
    public List<Object> getObjects(String directive, String field) {
        List<Object> fieldObjects = new ArrayList<>();
        switch (field) {
            case "contractorForm.receiverCountry":
                fieldObjects.addAll(getCountries());
                break;

            case "contractorAccountForm.bic":
                fieldObjects.addAll(getBanks());
                break;

            case "kbk":
                fieldObjects.addAll(getKbks());
                break;

            case "kvo":
                fieldObjects.addAll(getKvos());
                break;

            case "knp":
                fieldObjects.addAll(getKnps());
                break;

            case "conversionTarget":
                fieldObjects.addAll(getConversionTargets());
                break;

            // The directive picks the source. When isNationalCurrencyPayment returns true,
            // contractor accounts are offered; otherwise foreign contractors are offered. The same
            // key can therefore yield lists of different element types.
            case "contractorForm.name":
                if (DirectiveTypeEnums.isNationalCurrencyPayment(directive)) {
                    fieldObjects.addAll(getContractorAccounts());
                } else {
                    fieldObjects.addAll(getForeignContractors());
                }
                break;

            case "employees":
                fieldObjects.addAll(getEmployees());
                break;
        }

        return fieldObjects;
    }

    /**
     * Covers fewer keys than getObjects. For example, kbk returns an empty list here, while
     * contractorAccountForm.iban is served only here, from the contractor accounts.
     */
    public List<AutocompleteObjectParent> getAutocompleteObjects(String directive, String field) {
        final List<AutocompleteObjectParent> autocompleteFields = new ArrayList<>();

        switch (field) {
            // For any directive that is not a national currency payment nothing is added, so this
            // field then gets an empty list.
            case "contractorForm.name":
                if (DirectiveTypeEnums.isNationalCurrencyPayment(directive)) {
                    autocompleteFields.addAll(getContractorAccounts());
                }
                break;

            case "contractorAccountForm.bic":
                autocompleteFields.addAll(getBanks());
                break;

            case "contractorAccountForm.iban":
                autocompleteFields.addAll(getContractorAccounts());
                break;
        }

        return autocompleteFields;
    }
}
