/*
 * Shows two text fields, bank name and BIC, as a filter form and exposes them through
 * ContractorAccountFormBicFilterView. The fields are bound in initView.
 * ContractorAccountFormBicFilterPresenter is created and initialised in onActivityCreated, so it
 * can fill the fields from earlier values and later read the user's input.
 */
package kz.lorrobex.ib_for_business.ui.filters.form_references.contractor_account_form_bic;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterEditTextView;

public class ContractorAccountFormBicFilterFragment extends FilterBaseFragment implements ContractorAccountFormBicFilterView {

    private FilterEditTextView vBankName;
    private FilterEditTextView vBic;

    /**
     * The map goes both to the field and, through previousParamsArguments, to the arguments
     * bundle, which survives fragment recreation.
     */
    public static ContractorAccountFormBicFilterFragment newInstance(Map<String, String> previousParams) {
        ContractorAccountFormBicFilterFragment fragment = new ContractorAccountFormBicFilterFragment();
        fragment.previousParams = previousParams;
        fragment.setArguments(previousParamsArguments(previousParams));
        return fragment;
    }

    @Override
    protected void initView(View view) {
        vBankName = view.findViewById(R.id.v_bank_name);
        vBic = view.findViewById(R.id.v_bic);

        // The bank name field uses the generic filter_name title.
        vBankName.setTitle(getString(R.string.filter_name));
        vBic.setTitle(getString(R.string.filter_bic));
    }

    /**
     * The presenter is created only here, after initView has bound vBankName and vBic, because its
     * methods reach those fields.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new ContractorAccountFormBicFilterPresenter(this);
        presenter.init();
    }

    @Override
    public void showBankName(String value) {
        vBankName.setValue(value);
    }

    @Override
    public void showBic(String value) {
        vBic.setValue(value);
    }

    @Override
    public String getEnteredBankName() {
        return vBankName.getEnteredValue();
    }

    @Override
    public String getEnteredBic() {
        return vBic.getEnteredValue();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_filter_contractor_account_form_bic;
    }
}
