/*
 * Sets up the child views of the collapsible beneficiary block for foreign-currency payments,
 * titled with the beneficiary string. Each protected init method finds one child by ID and gives
 * it a parameter name, prefixed contractorForm. for fields of the counterparty and
 * contractorAccountForm. for fields of its account, plus the editable flag, this view as
 * value-change listener, a title, hint, text input type and a length cap. No init method runs from
 * the constructor, so each field stays null until its init is called;
 * BeneficiaryChangeFormBaseView relies on that null to skip the optional views. Reference-button
 * clicks from the name, account and country inputs are passed on to one outside listener.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.beneficiary;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteDefault;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnOpenReferenceButtonClickListener;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.BankSwiftView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete.AutocompleteView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

/**
 * Serves as the reference-button listener for its own children, so it can relay each click, with
 * the child's param name, to the listener given through setOnOpenReferenceButtonClickListener.
 */
public class BeneficiaryInitFormBaseView extends FormCollapsibleParentView

        implements OnOpenReferenceButtonClickListener {

    protected AutocompleteView vName;
    protected AutocompleteView vIban;
    protected EditTextView vBin;
    protected EditTextView vKbe;
    protected AutocompleteView vReceiverCountry;
    protected EditTextView vAddress1;
    protected EditTextView vAddress2;
    /**
     * Both SWIFT fields share the BankSwiftView type and differ only in param name and bank title.
     */
    protected BankSwiftView vSwiftcode;
    protected BankSwiftView vIntermediarySwiftcode;
    /**
     * Correspondent account, KPP and UFK stay null if their init methods are never called, and the
     * change form checks for that before using them.
     */
    protected EditTextView vCorAccount;
    protected EditTextView vKpp;
    protected EditTextView vUfk;

    /**
     * Target for onOpenReferenceButtonClick; it must be set before any reference button is
     * pressed, since the relay reads it at click time.
     */
    private OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener;

    public BeneficiaryInitFormBaseView(Context context, boolean editable) {
        super(context, editable);
        setTitle(getString(R.string.beneficiary));
    }

    public void setOnOpenReferenceButtonClickListener(OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener) {
        this.onOpenReferenceButtonClickListener = onOpenReferenceButtonClickListener;
    }

    protected void initName() {
        vName = findViewById(R.id.v_name);
        vName.setParamName("contractorForm.name");
        vName.setEditable(editable);
        vName.setFormValueChangeListener(this);
        vName.setOnOpenReferenceButtonClickListener(this);
        vName.setOnErrorRepeatRequestClickListener(this);
        vName.setTitle(getString(R.string.beneficiary));
        vName.setHint(getString(R.string.input));
        vName.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        // The name allows 60 characters and starts with its progress bar showing; its
        // AutocompleteDefault wraps the will_be_added_new string.
        vName.setMaxLength(60);
        vName.setAutocompleteDefault(new AutocompleteDefault(getString(R.string.will_be_added_new)));
        vName.showProgressBar();
    }

    protected void initIban() {
        vIban = findViewById(R.id.v_iban);
        vIban.setParamName("contractorAccountForm.iban");
        vIban.setEditable(editable);
        vIban.setFormValueChangeListener(this);
        vIban.setOnOpenReferenceButtonClickListener(this);
        vIban.setOnErrorRepeatRequestClickListener(this);
        vIban.setTitle(getString(R.string.account));
        vIban.setHint(getString(R.string.input));
        vIban.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        // 34 characters is the longest account number the IBAN standard allows.
        vIban.setMaxLength(34);
        vIban.setAutocompleteDefault(new AutocompleteDefault(getString(R.string.will_be_added_new)));
        // The account keeps this view as its reference-button listener, but its button is hidden.
        vIban.hideOpenReferenceButton();
    }

    protected void initBin() {
        vBin = findViewById(R.id.v_bin);
        vBin.setParamName("contractorForm.bin");
        vBin.setEditable(editable);
        vBin.setFormValueChangeListener(this);
        vBin.setTitle(getString(R.string.bin_iin));
        vBin.setHint(getString(R.string.input));
        vBin.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vBin.setMaxLength(35);
    }

    protected void initKbe() {
        vKbe = findViewById(R.id.v_kbe);
        vKbe.setParamName("contractorForm.kbe");
        vKbe.setEditable(editable);
        vKbe.setFormValueChangeListener(this);
        vKbe.setTitle(getString(R.string.kbe));
        vKbe.setHint(getString(R.string.input));
        vKbe.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vKbe.setMaxLength(2);
    }

    protected void initReceiverCountry() {
        vReceiverCountry = findViewById(R.id.v_receiver_country);
        vReceiverCountry.setParamName("contractorForm.receiverCountry");
        vReceiverCountry.setEditable(editable);
        vReceiverCountry.setFormValueChangeListener(this);
        vReceiverCountry.setOnOpenReferenceButtonClickListener(this);
        vReceiverCountry.setOnErrorRepeatRequestClickListener(this);
        vReceiverCountry.setTitle(getString(R.string.country_code));
        vReceiverCountry.setHint(getString(R.string.input));
        vReceiverCountry.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vReceiverCountry.setMaxLength(40);
        // Like the name, the country input starts with its progress bar shown, but its
        // AutocompleteDefault uses value_not_found instead of will_be_added_new.
        vReceiverCountry.showProgressBar();
        vReceiverCountry.setAutocompleteDefault(new AutocompleteDefault(getString(R.string.value_not_found)));
    }

    protected void initAddress1() {
        vAddress1 = findViewById(R.id.v_address_1);
        vAddress1.setParamName("contractorForm.address_1");
        vAddress1.setEditable(editable);
        vAddress1.setFormValueChangeListener(this);
        vAddress1.setTitle(getString(R.string.address));
        vAddress1.setHint(getString(R.string.input));
        vAddress1.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vAddress1.setMaxLength(89);
    }

    /**
     * Unlike the other init methods, this one takes its title from the caller, so each subclass
     * labels the second address line itself.
     */
    protected void initAddress2(String title) {
        vAddress2 = findViewById(R.id.v_address_2);
        vAddress2.setParamName("contractorForm.address_2");
        vAddress2.setEditable(editable);
        vAddress2.setFormValueChangeListener(this);
        vAddress2.setTitle(title);
        vAddress2.setHint(getString(R.string.input));
        vAddress2.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        // 50 is only the starting limit; setAddress2MaxLength in the change form can replace it,
        // as setAddress1MaxLength can replace the 89 of the first line.
        vAddress2.setMaxLength(50);
    }

    protected void initSwiftcode() {
        vSwiftcode = findViewById(R.id.v_swiftcode);
        // This param name is the key that onForeignBankSelected in the change form matches to
        // route a picked bank here.
        vSwiftcode.setParamName("contractorAccountForm.swiftcode");
        vSwiftcode.setEditable(editable);
        vSwiftcode.setFormValueChangeListener(this);
        vSwiftcode.setOnErrorRepeatRequestClickListener(this);
        vSwiftcode.setBankSwiftTitle(getString(R.string.beneficiary_bank));
        vSwiftcode.setTitle(getString(R.string.swift));
        vSwiftcode.setHint(getString(R.string.input));
        vSwiftcode.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        // Eleven characters fits the longest SWIFT/BIC code, and the eight-character form fits
        // too.
        vSwiftcode.setMaxLength(11);
        vSwiftcode.hideOpenReferenceButton();
        vSwiftcode.setAutocompleteDefault(new AutocompleteDefault(getString(R.string.value_not_found)));
    }

    protected void initCorAccount() {
        vCorAccount = findViewById(R.id.v_cor_account);
        vCorAccount.setParamName("contractorAccountForm.corAccount");
        vCorAccount.setEditable(editable);
        vCorAccount.setFormValueChangeListener(this);
        vCorAccount.setTitle(getString(R.string.cor_account));
        vCorAccount.setHint(getString(R.string.input));
        vCorAccount.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vCorAccount.setMaxLength(34);
    }

    /**
     * Same setup as initSwiftcode except for the param name and the correspondent_bank title on
     * the bank line.
     */
    protected void initIntermediarySwiftcode() {
        vIntermediarySwiftcode = findViewById(R.id.v_intermediary_swiftcode);
        vIntermediarySwiftcode.setParamName("contractorAccountForm.intermediary_swiftcode");
        vIntermediarySwiftcode.setEditable(editable);
        vIntermediarySwiftcode.setFormValueChangeListener(this);
        vIntermediarySwiftcode.setOnErrorRepeatRequestClickListener(this);
        vIntermediarySwiftcode.setBankSwiftTitle(getString(R.string.correspondent_bank));
        vIntermediarySwiftcode.setTitle(getString(R.string.swift));
        vIntermediarySwiftcode.setHint(getString(R.string.input));
        vIntermediarySwiftcode.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vIntermediarySwiftcode.setMaxLength(11);
        vIntermediarySwiftcode.hideOpenReferenceButton();
        vIntermediarySwiftcode.setAutocompleteDefault(new AutocompleteDefault(getString(R.string.value_not_found)));
    }

    /**
     * KPP is capped at nine characters and UFK below at 35; the change form writes to either only
     * after its init has run.
     */
    protected void initKpp() {
        vKpp = findViewById(R.id.v_kpp);
        vKpp.setParamName("contractorForm.kpp");
        vKpp.setEditable(editable);
        vKpp.setFormValueChangeListener(this);
        vKpp.setTitle(getString(R.string.kpp));
        vKpp.setHint(getString(R.string.input));
        vKpp.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vKpp.setMaxLength(9);
    }

    protected void initUfk() {
        vUfk = findViewById(R.id.v_ufk);
        vUfk.setParamName("contractorForm.ufk");
        vUfk.setEditable(editable);
        vUfk.setFormValueChangeListener(this);
        vUfk.setTitle(getString(R.string.ufk_name));
        vUfk.setHint(getString(R.string.input));
        vUfk.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vUfk.setMaxLength(35);
    }

    @Override
    public void onOpenReferenceButtonClick(String paramName) {
        // Passes the param name on unchanged, so the outer listener can tell clicks from the name,
        // account and country inputs apart.
        onOpenReferenceButtonClickListener.onOpenReferenceButtonClick(paramName);
    }

}
