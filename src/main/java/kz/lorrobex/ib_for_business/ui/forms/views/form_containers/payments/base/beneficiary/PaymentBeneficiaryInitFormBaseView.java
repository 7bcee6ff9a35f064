/*
 * Holds the beneficiary section's field views and the helpers that bind each one to its layout
 * view, form parameter name, title, hint, input type and length cap. The constructor only sets the
 * section title. Each field stays null until its init helper runs, which is why the subclass
 * checks vIbanSpinner and vKbe before use. Reference-button presses from the name, IBAN and BIC
 * autocompletes come back to this view and are forwarded to the one outside listener set through
 * setOnOpenReferenceButtonClickListener.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.beneficiary;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteDefault;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnOpenReferenceButtonClickListener;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.ResidentRadioButtonView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete.AutocompleteView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.spinner.SpinnerView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.text_view.VerticalTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class PaymentBeneficiaryInitFormBaseView extends FormCollapsibleParentView
        implements OnOpenReferenceButtonClickListener {

    // contractorForm.name
    protected AutocompleteView vName;

    // contractorAccountForm.iban
    protected AutocompleteView vIbanAutocomplete;
    // contractorAccountForm.iban
    protected SpinnerView vIbanSpinner;

    // contractorForm.bin
    protected EditTextView vBin;

    // contractorForm.kbe
    protected EditTextView vKbe;

    // реестр резидент
    protected ResidentRadioButtonView vReestrResident;

    // название банка
    protected VerticalTextView vBankName;

    // contractorAccountForm.bic
    protected AutocompleteView vBic;

    // contractorAccountForm.corAccount
    protected EditTextView vCorAccount;




    /**
     * Receives every reference-button press relayed by onOpenReferenceButtonClick. It has no
     * default, so it must be set before any such button can be pressed.
     */
    private OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener;

    public void setOnOpenReferenceButtonClickListener(OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener) {
        this.onOpenReferenceButtonClickListener = onOpenReferenceButtonClickListener;
    }

    public PaymentBeneficiaryInitFormBaseView(Context context, boolean editable) {
        super(context, editable);
        // Fields are not bound here; the init helpers are left to callers, so which fields exist
        // depends on which helpers run.
        setTitle(getString(R.string.beneficiary));
    }

    // region helpers
    // -------------------------------------------------------------------------------------------------------------------

    // contractorForm.name
    protected void initName(boolean editable) {
        // findViewById must find an AutocompleteView for v_name, otherwise the assignment throws
        // ClassCastException. This view is also registered as the error-retry listener, and input
        // is capped at 60 characters.
        vName = findViewById(R.id.v_name);
        vName.setParamName("contractorForm.name");
        vName.setEditable(editable);
        vName.setFormValueChangeListener(this);
        vName.setOnOpenReferenceButtonClickListener(this);
        vName.setOnErrorRepeatRequestClickListener(this);
        vName.setTitle(getString(R.string.beneficiary));
        vName.setHint(getString(R.string.input));
        vName.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vName.setMaxLength(60);
        vName.setAutocompleteDefault(new AutocompleteDefault(getString(R.string.will_be_added_new)));
    }

    // contractorAccountForm.iban
    protected void initIbanAutocomplete(boolean editable) {
        // Looks up the same R.id.v_iban as initIbanSpinner, so a layout backs that id with either
        // an autocomplete or a spinner, and only the matching helper can be called for it.
        vIbanAutocomplete = findViewById(R.id.v_iban);
        vIbanAutocomplete.setParamName("contractorAccountForm.iban");
        vIbanAutocomplete.setEditable(editable);
        vIbanAutocomplete.setFormValueChangeListener(this);
        vIbanAutocomplete.setOnOpenReferenceButtonClickListener(this);
        vIbanAutocomplete.setOnErrorRepeatRequestClickListener(this);
        vIbanAutocomplete.setTitle(getString(R.string.account));
        vIbanAutocomplete.setHint(getString(R.string.input));
        vIbanAutocomplete.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vIbanAutocomplete.setMaxLength(20);
        vIbanAutocomplete.setAutocompleteDefault(new AutocompleteDefault(getString(R.string.will_be_added_new)));
        // The reference listener is registered but its button is hidden, so this field does not
        // offer its own reference button.
        vIbanAutocomplete.hideOpenReferenceButton();
    }

    // contractorAccountForm.iban
    protected void initIbanSpinner() {
        vIbanSpinner = findViewById(R.id.v_iban);
        vIbanSpinner.setParamName("contractorAccountForm.iban");
        // Takes the inherited editable flag instead of a parameter, as initReestrResident and
        // initBankName do. No reference or retry listener is registered for the spinner.
        vIbanSpinner.setEditable(editable);
        vIbanSpinner.setFormValueChangeListener(this);
        vIbanSpinner.setTitle(getString(R.string.account));
    }

    // contractorForm.bin
    protected void initBin(boolean editable) {
        vBin = findViewById(R.id.v_bin);
        vBin.setParamName("contractorForm.bin");
        vBin.setEditable(editable);
        vBin.setFormValueChangeListener(this);
        vBin.setTitle(getString(R.string.bin_iin));
        vBin.setHint(getString(R.string.input));
        // The only field here with a numeric decimal input type; every other text field uses plain
        // text input.
        vBin.setInputType(FormEditTextUtils.INPUT_TYPE_NUMBER_DECIMAL);
        // Input is capped at 12 characters, the length of a BIN or IIN.
        vBin.setMaxLength(12);
    }

    // contractorForm.kbe
    protected void initKbe(boolean editable) {
        vKbe = findViewById(R.id.v_kbe);
        vKbe.setParamName("contractorForm.kbe");
        vKbe.setEditable(editable);
        vKbe.setFormValueChangeListener(this);
        vKbe.setTitle(getString(R.string.kbe));
        vKbe.setHint(getString(R.string.input));
        vKbe.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        // KBE input stops at two characters.
        vKbe.setMaxLength(2);
    }

    // реестр резидент
    protected void initReestrResident() {
        vReestrResident = findViewById(R.id.v_reestr_resident);
        // Gets a parameter name but, unlike most fields, no value-change listener is set on it.
        vReestrResident.setParamName("reestrResident");
        vReestrResident.setEditable(editable);
        vReestrResident.setTitle(getString(R.string.recipients_in_the_registry));
    }

    // название банка
    protected void initBankName() {
        // No parameter name is set, unlike the other fields; the subclass fills this view through
        // showBankName.
        vBankName = findViewById(R.id.v_bank_name);
        vBankName.setEditable(editable);
        vBankName.setTitle(getString(R.string.bank));
    }

    // contractorAccountForm.bic
    protected void initBic(boolean editable) {
        vBic = findViewById(R.id.v_bic);
        vBic.setParamName("contractorAccountForm.bic");
        vBic.setEditable(editable);
        vBic.setFormValueChangeListener(this);
        vBic.setOnOpenReferenceButtonClickListener(this);
        vBic.setOnErrorRepeatRequestClickListener(this);
        vBic.setTitle(getString(R.string.beneficiary_bank_));
        vBic.setHint(getString(R.string.input));
        vBic.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        // Wired like the name field, with reference button, retry listener, a new-value default
        // entry and a 60-character cap.
        vBic.setMaxLength(60);
        vBic.setAutocompleteDefault(new AutocompleteDefault(getString(R.string.will_be_added_new)));
    }

    // contractorAccountForm.corAccount
    protected void initCorAccount(boolean editable) {
        vCorAccount = findViewById(R.id.v_cor_account);
        vCorAccount.setParamName("contractorAccountForm.corAccount");
        vCorAccount.setEditable(editable);
        vCorAccount.setFormValueChangeListener(this);
        vCorAccount.setTitle(getString(R.string.cor_account));
        vCorAccount.setHint(getString(R.string.input));
        // No maximum length is set for the correspondent account.
        vCorAccount.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
    }




    @Override
    public void onOpenReferenceButtonClick(String paramName) {
        // Passes the parameter name through unchanged, so the outside listener can tell whether
        // the name, IBAN or BIC field asked.
        onOpenReferenceButtonClickListener.onOpenReferenceButtonClick(paramName);
    }
    // -------------------------------------------------------------------------------------------------------------------
    // endregion

}
