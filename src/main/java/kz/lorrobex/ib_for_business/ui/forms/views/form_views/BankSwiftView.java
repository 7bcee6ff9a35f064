/*
 * Shows a SWIFT code field together with read-only labels for the matching bank's name and country
 * code. The code itself lives in the nested AutocompleteView, and this view forwards value, error,
 * loading, listener and input settings to it; the two labels are kept here. The selection
 * callbacks read this view's paramName to decide whether the main bank or the intermediary bank
 * data of the chosen account, bank or contractor fills the code and labels, so setParamName must
 * run before any of them. Clearing the value or editing the code resets the labels to a hidden
 * name and a '-' country code.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteDefault;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.data.models.references.ForeignContractorAccount;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignBank;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractor;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.Intermediary;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete.AutocompleteView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormAutocompleteReference;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormLoading;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormValueChangeListener;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.OnErrorRepeatRequestClickListener;

public class BankSwiftView extends ParentView implements FormLoading, FormAutocompleteReference {

    private TextView tvTitle;
    private TextView tvBankName;
    private TextView tvCountryCodeTitle;
    private TextView tvCountryCode;
    /**
     * Holds the actual param value; getParamValue and the other form operations read and write
     * only this child.
     */
    private AutocompleteView vSwiftCode;

    public BankSwiftView(Context context) {
        super(context);
        // Inflation runs in each constructor so the child views exist before any setter on this
        // view is called.
        inflate();
    }

    public BankSwiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public BankSwiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the layout to this view lets initView find its children with findViewById
        // straight after.
        inflater.inflate(R.layout.v_bank_swift, this);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);

        tvBankName = findViewById(R.id.tv_bank_name);
        // The bank name stays hidden until showBankName receives a non-empty name.
        tvBankName.setVisibility(GONE);

        tvCountryCodeTitle = findViewById(R.id.tv_country_code_title);
        // The colon is appended in code to the localized country code string.
        tvCountryCodeTitle.setText(getContext().getString(R.string.country_code) + ":");
        tvCountryCode = findViewById(R.id.tv_country_code);

        vSwiftCode = findViewById(R.id.v_swift_code);
    }

    @Override
    public String getParamValue() {
        return vSwiftCode.getParamValue();
    }

    @Override
    public void setParamValue(Object paramValue) {
        vSwiftCode.setParamValue(paramValue);
    }

    @Override
    public void editParamValue(Object paramValue) {
        vSwiftCode.editParamValue(paramValue);
    }

    @Override
    public void clearParamValue() {
        // Besides the code, the labels go back to the same empty state showBankName and
        // showCountryCode use for missing data: name hidden, country code '-'.
        vSwiftCode.clearParamValue();
        tvBankName.setVisibility(GONE);
        tvCountryCode.setText("-");
    }

    @Override
    public void showFieldError(FormError formErrorable) {
        vSwiftCode.showFieldError(formErrorable);
    }

    @Override
    public void hideFieldError() {
        vSwiftCode.hideFieldError();
    }

    @Override
    public void setEditable(boolean editable) {
        // super keeps ParentView's flag in step, so isEditable matches the child field's state.
        super.setEditable(editable);
        vSwiftCode.setEditable(editable);
    }

    @Override
    public void setParamName(String paramName) {
        // The name is stored on this view as well as on the child because the selection handlers
        // below switch on this view's paramName.
        super.setParamName(paramName);
        vSwiftCode.setParamName(paramName);
    }

    @Override
    public void editParamName(String paramName) {
        super.editParamName(paramName);
        vSwiftCode.editParamName(paramName);
    }

    @Override
    public void setFormValueChangeListener(FormValueChangeListener formValueChangeListener) {
        // Registered on the child as well as on this view, since the value itself changes in the
        // child field.
        super.setFormValueChangeListener(formValueChangeListener);
        vSwiftCode.setFormValueChangeListener(formValueChangeListener);
    }

    public void setTitle(String title) {
        // Sets the child field's title, not this view's tvTitle; setBankSwiftTitle writes the
        // latter.
        vSwiftCode.setTitle(title);
    }

    public void setErrorText(String errorText) {
        vSwiftCode.setErrorText(errorText);
    }

    public void setHint(String hint) {
        vSwiftCode.setHint(hint);
    }

    public void setInputType(int inputType) {
        vSwiftCode.setInputType(inputType);
    }

    public void setMaxLength(int maxLength) {
        vSwiftCode.setMaxLength(maxLength);
    }

    public void setAutocompleteDefault(AutocompleteDefault autocompleteDefault) {
        vSwiftCode.setAutocompleteDefault(autocompleteDefault);
    }

    public void hideOpenReferenceButton() {
        vSwiftCode.hideOpenReferenceButton();
    }

    @Override
    public void showProgressBar() {
        vSwiftCode.showProgressBar();
    }

    @Override
    public void hideProgressBar() {
        vSwiftCode.hideProgressBar();
    }

    @Override
    public void onDataFetchError() {
        vSwiftCode.onDataFetchError();
    }

    @Override
    public void onDataFetchSuccess() {
        vSwiftCode.onDataFetchSuccess();
    }

    @Override
    public void updateAdapterObjects(List<AutocompleteObjectParent> objects, boolean objectsPresented) {
        vSwiftCode.updateAdapterObjects(objects, objectsPresented);
    }

    public void setOnErrorRepeatRequestClickListener(OnErrorRepeatRequestClickListener onErrorRepeatRequestClickListener) {
        vSwiftCode.setOnErrorRepeatRequestClickListener(onErrorRepeatRequestClickListener);
    }

    /**
     * Copies BIC, bank name and country from the account, using the intermediary getters when
     * paramName is 'contractorAccountForm.intermediary_swiftcode'. Any other name matches no case
     * and leaves the field and labels unchanged; a null paramName makes the String switch throw
     * NullPointerException.
     */
    public void onForeignContractorAccountSelected(ForeignContractorAccount foreignContractorAccount) {
        switch (paramName) {
            case "contractorAccountForm.swiftcode":
                showBic(foreignContractorAccount.getBic());
                showBankName(foreignContractorAccount.getBankName());
                showCountryCode(foreignContractorAccount.getBankCountry());
                break;

            case "contractorAccountForm.intermediary_swiftcode":
                showBic(foreignContractorAccount.getIntermediaryBic());
                showBankName(foreignContractorAccount.getIntermediaryBankName());
                showCountryCode(foreignContractorAccount.getIntermediaryBankCountry());
                break;
        }
    }

    /**
     * Only the name and country are filled; the code field keeps its value. The main bank shows
     * getNameExt while the intermediary shows getName. For a paramName matching neither case,
     * bankName stays null, so the name label is hidden while the country code is still written.
     */
    public void onForeignBankSelected(ForeignBank foreignBank) {
        String countryCode = foreignBank.getCountryCode();
        String bankName = null;

        switch (paramName) {
            case "contractorAccountForm.swiftcode":
                bankName = foreignBank.getNameExt();
                break;

            case "contractorAccountForm.intermediary_swiftcode":
                bankName = foreignBank.getName();
                break;
        }

        showBankName(bankName);
        showCountryCode(countryCode);
    }

    /**
     * Fills from the contractor's bank for the main SWIFT field or from its intermediary for the
     * intermediary field. When that part is null, all three outputs go through the same helpers
     * with null, which clears the code, hides the name and shows '-', so values from a previously
     * chosen contractor do not linger.
     */
    public void onForeignContractorSelected(ForeignContractor foreignContractor) {
        switch (paramName) {
            case "contractorAccountForm.swiftcode":
                if (foreignContractor.getBank() != null) {
                    ForeignBank foreignBank = foreignContractor.getBank();
                    showBic(foreignBank.getBic());
                    showBankName(foreignBank.getName());
                    showCountryCode(foreignBank.getCountryCode());
                } else {
                    showBic(null);
                    showBankName(null);
                    showCountryCode(null);
                }
                break;

            case "contractorAccountForm.intermediary_swiftcode":
                if (foreignContractor.getIntermediary() != null) {
                    Intermediary intermediary = foreignContractor.getIntermediary();
                    showBic(intermediary.getBic());
                    showBankName(intermediary.getName());
                    showCountryCode(intermediary.getCountryCode());
                } else {
                    showBic(null);
                    showBankName(null);
                    showCountryCode(null);
                }
                break;
        }
    }

    public void setBankSwiftTitle(String title) {
        // Unlike setTitle, this writes the heading of this composite view rather than the child
        // field's title.
        tvTitle.setText(title);
    }

    /**
     * A non-empty BIC goes through the child's editParamValue rather than setParamValue; null or
     * an empty string clears the child field.
     */
    private void showBic(String bic) {
        if (bic != null && !bic.isEmpty()) {
            vSwiftCode.editParamValue(bic);
        } else {
            vSwiftCode.clearParamValue();
        }
    }

    /**
     * Null and empty names are treated alike: the label is hidden rather than shown blank.
     */
    private void showBankName(String bankName) {
        if (bankName != null && !bankName.isEmpty()) {
            tvBankName.setVisibility(VISIBLE);
            tvBankName.setText(bankName);
        } else {
            tvBankName.setVisibility(GONE);
        }
    }

    /**
     * A missing code shows '-' so the row is never blank: null or "" gives '-', while "DE" is
     * shown as is.
     */
    private void showCountryCode(String countryCode) {
        if (countryCode != null && !countryCode.isEmpty()) {
            tvCountryCode.setText(countryCode);
        } else {
            tvCountryCode.setText("-");
        }
    }

    /**
     * Resets only the labels and leaves the child field's value, because after an edit the old
     * bank name and country would no longer match the code.
     */
    public void onSwiftcodeValueEdit() {
        tvBankName.setVisibility(GONE);
        tvCountryCode.setText("-");
    }
}
