/*
 * Defines the six show methods and six getters the contractor filter presenter uses to fill the
 * form and read it back. Each pair covers one field, and the presenter reaches the fragment only
 * through this interface.
 */
package kz.lorrobex.ib_for_business.ui.filters.form_references.contractor_form_name;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseView;

public interface ContractorFormNameFilterView extends FilterBaseView {

    void showContractorName(String value);

    void showContractorBin(String value);

    void showContractorKbe(String value);

    void showIBAN(String value);

    void showBankName(String value);

    void showBankBic(String value);

    String getEnteredContractorName();

    String getEnteredContractorBin();

    String getEnteredContractorKbe();

    String getEnteredIBAN();

    String getEnteredBankName();

    String getEnteredBankBic();
}
