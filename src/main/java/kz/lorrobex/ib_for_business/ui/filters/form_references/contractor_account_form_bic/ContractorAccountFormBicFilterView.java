/*
 * Defines what the presenter needs from the BIC filter form: a setter and a getter for each of the
 * bank name and BIC fields.
 */
package kz.lorrobex.ib_for_business.ui.filters.form_references.contractor_account_form_bic;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseView;

public interface ContractorAccountFormBicFilterView extends FilterBaseView {

    void showBankName(String value);

    void showBic(String value);

    String getEnteredBankName();

    String getEnteredBic();
}
