/*
 * Declares the callbacks a beneficiary form receives when a contractor, country, contractor
 * account or bank is picked from reference data, or when the account or SWIFT inputs are edited,
 * plus setters for the two address length limits.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.beneficiary;

import kz.lorrobex.ib_for_business.data.models.references.Country;
import kz.lorrobex.ib_for_business.data.models.references.ForeignContractorAccount;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignBank;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractor;

public interface BeneficiaryChangeForm {

    void onForeignContractorSelectedFromActivityResult(ForeignContractor foreignContractor);
    void onForeignContractorSelected(ForeignContractor foreignContractor);
    void onCountrySelected(Country country);
    void onForeignContractorAccountSelected(ForeignContractorAccount foreignContractorAccount);
    /**
     * paramName tells the implementer which SWIFT field the picked bank belongs to, so one method
     * serves both the beneficiary and intermediary bank lookups.
     */
    void onForeignBankSelected(String paramName, ForeignBank foreignBank);
    void onForeignContractorAccountValueEdit();
    void onSwiftcodeValueEdit();
    void onIntermediarySwiftcodeValueEdit();
    void setAddress1MaxLength(int address1MaxLength);
    void setAddress2MaxLength(int address2MaxLength);

}
