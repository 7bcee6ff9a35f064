/*
 * Shows a six-field contractor filter form: name, BIN, KBE, account (IBAN), bank name and bank
 * BIC. Each field has a show method and a getter through ContractorFormNameFilterView. initView
 * binds and titles the fields. onActivityCreated then creates ContractorFormNameFilterPresenter
 * and calls init, which may push earlier values into the fields. The presenter later pulls the
 * entered text back out to build the new filter map.
 */
package kz.lorrobex.ib_for_business.ui.filters.form_references.contractor_form_name;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterEditTextView;

public class ContractorFormNameFilterFragment extends FilterBaseFragment implements ContractorFormNameFilterView {

    private FilterEditTextView vContractorName;
    private FilterEditTextView vContractorBin;
    private FilterEditTextView vContractorKbe;
    private FilterEditTextView vIBAN;
    private FilterEditTextView vBankName;
    private FilterEditTextView vBankBic;

    /**
     * The map is set on the field and also copied into arguments via previousParamsArguments. Only
     * the arguments bundle is retained by the framework when the fragment is recreated.
     */
    public static ContractorFormNameFilterFragment newInstance(Map<String, String> previousParams) {
        ContractorFormNameFilterFragment fragment = new ContractorFormNameFilterFragment();
        fragment.previousParams = previousParams;
        fragment.setArguments(previousParamsArguments(previousParams));
        return fragment;
    }

    /**
     * Each field is found by its layout id and given a title string. The IBAN field is titled
     * filter_account, and the contractor name field uses the generic filter_name title.
     */
    @Override
    protected void initView(View view) {
        vContractorName = view.findViewById(R.id.v_contractor_name);
        vContractorBin = view.findViewById(R.id.v_contractor_bin);
        vContractorKbe = view.findViewById(R.id.v_contractor_kbe);
        vIBAN = view.findViewById(R.id.v_iban);
        vBankName = view.findViewById(R.id.v_bank_name);
        vBankBic = view.findViewById(R.id.v_bank_bic);

        vContractorName.setTitle(getString(R.string.filter_name));
        vContractorBin.setTitle(getString(R.string.filter_bin));
        vContractorKbe.setTitle(getString(R.string.filter_kbe));
        vIBAN.setTitle(getString(R.string.filter_account));
        vBankName.setTitle(getString(R.string.filter_bank_name));
        vBankBic.setTitle(getString(R.string.filter_bic));
    }

    /**
     * The presenter is built here, after initView, because every show and get method it calls
     * dereferences the bound fields.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new ContractorFormNameFilterPresenter(this);
        presenter.init();
    }

    @Override
    public void showContractorName(String value) {
        vContractorName.setValue(value);
    }

    @Override
    public void showContractorBin(String value) {
        vContractorBin.setValue(value);
    }

    @Override
    public void showContractorKbe(String value) {
        vContractorKbe.setValue(value);
    }

    @Override
    public void showIBAN(String value) {
        vIBAN.setValue(value);
    }

    @Override
    public void showBankName(String value) {
        vBankName.setValue(value);
    }

    @Override
    public void showBankBic(String value) {
        vBankBic.setValue(value);
    }

    /**
     * Each getter returns the field's text as entered. The presenter calls isEmpty on it, so the
     * value must be non-null.
     */
    @Override
    public String getEnteredContractorName() {
        return vContractorName.getEnteredValue();
    }

    @Override
    public String getEnteredContractorBin() {
        return vContractorBin.getEnteredValue();
    }

    @Override
    public String getEnteredContractorKbe() {
        return vContractorKbe.getEnteredValue();
    }

    @Override
    public String getEnteredIBAN() {
        return vIBAN.getEnteredValue();
    }

    @Override
    public String getEnteredBankName() {
        return vBankName.getEnteredValue();
    }

    @Override
    public String getEnteredBankBic() {
        return vBankBic.getEnteredValue();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_filter_contractor_form_name;
    }
}
