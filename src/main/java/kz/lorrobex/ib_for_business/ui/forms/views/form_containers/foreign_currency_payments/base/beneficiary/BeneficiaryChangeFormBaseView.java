/*
 * Fills the beneficiary child views declared in BeneficiaryInitFormBaseView from reference objects
 * the user picks, and clears dependent fields when the user edits the account or SWIFT input.
 * Every copy follows one rule: a non-null source value is written with editParamValue and a null
 * one triggers clearParamValue, so no value from an earlier selection survives. The correspondent
 * account, intermediary SWIFT, KPP and UFK views are touched only when their null checks pass,
 * that is, when their init method has run; the main SWIFT view and the other fields are used
 * without such a check.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.beneficiary;

import android.content.Context;

import kz.lorrobex.ib_for_business.data.models.references.Country;
import kz.lorrobex.ib_for_business.data.models.references.ForeignContractorAccount;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.Contractor;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignBank;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractor;

public class BeneficiaryChangeFormBaseView extends BeneficiaryInitFormBaseView implements BeneficiaryChangeForm {

    public BeneficiaryChangeFormBaseView(Context context, boolean editable) {
        super(context, editable);
    }

    @Override
    public void onForeignContractorSelectedFromActivityResult(ForeignContractor foreignContractor) {
        // Of the methods here, only this one writes vName; it sets the name first and then runs
        // the shared fill in onForeignContractorSelected, which leaves vName as it is.
        if (foreignContractor.getContractor() != null && foreignContractor.getContractor().getName() != null) {
            vName.editParamValue(foreignContractor.getContractor().getName());
        } else {
            vName.clearParamValue();
        }

        onForeignContractorSelected(foreignContractor);
    }

    @Override
    public void onForeignContractorSelected(ForeignContractor foreignContractor) {
        // The account comes from the ForeignContractor itself, while the fields below come from
        // its nested Contractor.
        if (foreignContractor.getIban() != null) {
            vIban.editParamValue(foreignContractor.getIban());
        } else {
            vIban.clearParamValue();
        }

        if (foreignContractor.getContractor() != null) {
            Contractor contractor = foreignContractor.getContractor();
            if (contractor.getBin() != null) {
                vBin.editParamValue(contractor.getBin());
            } else {
                vBin.clearParamValue();
            }
            if (contractor.getKbe() != null) {
                vKbe.editParamValue(contractor.getKbe());
            } else {
                vKbe.clearParamValue();
            }
            // The country field stores the two-letter isocode2, so a contractor whose country
            // lacks that code has the field cleared.
            if (contractor.getCountry() != null && contractor.getCountry().getIsocode2() != null) {
                vReceiverCountry.editParamValue(contractor.getCountry().getIsocode2());
            } else {
                vReceiverCountry.clearParamValue();
            }
            if (contractor.getAddress1() != null) {
                vAddress1.editParamValue(contractor.getAddress1());
            } else {
                vAddress1.clearParamValue();
            }
            if (contractor.getAddress2() != null) {
                vAddress2.editParamValue(contractor.getAddress2());
            } else {
                vAddress2.clearParamValue();
            }
            // KPP and UFK are written only when their views exist; otherwise these values are
            // dropped.
            if (isKppOk()) {
                if (contractor.getKpp() != null) {
                    vKpp.editParamValue(contractor.getKpp());
                } else {
                    vKpp.clearParamValue();
                }
            }
            if (isUfkOk()) {
                if (contractor.getUfk() != null) {
                    vUfk.editParamValue(contractor.getUfk());
                } else {
                    vUfk.clearParamValue();
                }
            }
        } else {
            // With no Contractor, every contractor-level field that exists is cleared, leaving
            // vIban as set above and vName unchanged.
            vBin.clearParamValue();
            vKbe.clearParamValue();
            vReceiverCountry.clearParamValue();
            vAddress1.clearParamValue();
            vAddress2.clearParamValue();
            if (isKppOk()) {
                vKpp.clearParamValue();
            }
            if (isUfkOk()) {
                vUfk.clearParamValue();
            }
        }

        // Bank data is handed to the SWIFT views themselves, which decide what to fill; only the
        // correspondent account is written here directly.
        vSwiftcode.onForeignContractorSelected(foreignContractor);
        if (isCorAccountViewOk()) {
            if (foreignContractor.getCorAccount() != null) {
                vCorAccount.editParamValue(foreignContractor.getCorAccount());
            } else {
                vCorAccount.clearParamValue();
            }
        }
        if (isIntermediarySwiftcodeViewOk()) {
            vIntermediarySwiftcode.onForeignContractorSelected(foreignContractor);
        }
    }

    @Override
    public void onCountrySelected(Country country) {
        if (country.getIsocode2() != null) {
            vReceiverCountry.editParamValue(country.getIsocode2());
        } else {
            vReceiverCountry.clearParamValue();
        }
    }

    @Override
    public void onForeignContractorAccountSelected(ForeignContractorAccount foreignContractorAccount) {
        if (isCorAccountViewOk()) {
            // Here an empty correspondent account also clears the field, whereas
            // onForeignContractorSelected clears it only on null.
            if (foreignContractorAccount.getCorAccount() != null && !foreignContractorAccount.getCorAccount().isEmpty()) {
                vCorAccount.editParamValue(foreignContractorAccount.getCorAccount());
            } else {
                vCorAccount.clearParamValue();
            }
        }
        vSwiftcode.onForeignContractorAccountSelected(foreignContractorAccount);
        if (isIntermediarySwiftcodeViewOk()) {
            vIntermediarySwiftcode.onForeignContractorAccountSelected(foreignContractorAccount);
        }
    }

    @Override
    public void onForeignBankSelected(String paramName, ForeignBank foreignBank) {
        // The cases match the param names given in initSwiftcode and initIntermediarySwiftcode;
        // any other name is ignored.
        switch (paramName) {
            case "contractorAccountForm.swiftcode":
                vSwiftcode.onForeignBankSelected(foreignBank);
                break;
            case "contractorAccountForm.intermediary_swiftcode":
                vIntermediarySwiftcode.onForeignBankSelected(foreignBank);
                break;
        }
    }

    @Override
    public void onForeignContractorAccountValueEdit() {
        // Editing the account text empties the bank data that came with the previous account: the
        // SWIFT, correspondent account and intermediary SWIFT fields.
        vSwiftcode.clearParamValue();
        if (isCorAccountViewOk()) {
            vCorAccount.clearParamValue();
        }
        if (isIntermediarySwiftcodeViewOk()) {
            vIntermediarySwiftcode.clearParamValue();
        }
    }

    @Override
    public void onSwiftcodeValueEdit() {
        // The swift view handles its own edit, and the correspondent account is emptied with it,
        // while the intermediary SWIFT keeps its value.
        vSwiftcode.onSwiftcodeValueEdit();
        if (isCorAccountViewOk()) {
            vCorAccount.clearParamValue();
        }
    }

    @Override
    public void onIntermediarySwiftcodeValueEdit() {
        vIntermediarySwiftcode.onSwiftcodeValueEdit();
    }

    @Override
    public void setAddress1MaxLength(int address1MaxLength) {
        // Replaces the 89-character limit set in initAddress1.
        vAddress1.setMaxLength(address1MaxLength);
    }

    @Override
    public void setAddress2MaxLength(int address2MaxLength) {
        // Replaces the 50-character limit set in initAddress2.
        vAddress2.setMaxLength(address2MaxLength);
    }

    /**
     * The four checks below report whether the matching init method has run, because the optional
     * views stay null until it does.
     */
    private boolean isCorAccountViewOk() {
        return vCorAccount != null;
    }

    private boolean isIntermediarySwiftcodeViewOk() {
        return vIntermediarySwiftcode != null;
    }

    private boolean isKppOk() {
        return vKpp != null;
    }

    private boolean isUfkOk() {
        return vUfk != null;
    }

}
