/*
 * Base collapsible section for a payment's details: document number and dates, amount, sender
 * balance line, KNP, VAT rate and amount, KBK, vincod and period. The constructor only sets the
 * title. Each field is wired by its own init method, called after the matching view is in the
 * layout, and any field whose init never runs stays null. Reference-button and date presses from
 * child views are forwarded to the listeners set through the two setters.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_details;

import android.content.Context;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteDefault;
import kz.lorrobex.ib_for_business.interfaces.OnDateFilterPressedListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnOpenReferenceButtonClickListener;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.DateView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete.AutocompleteKnpView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete.AutocompleteView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class PaymentPaymentDetailsInitFormBaseView extends FormCollapsibleParentView implements
        OnOpenReferenceButtonClickListener, OnDateFilterPressedListener {

    protected EditTextView vDocNum;

    protected DateView vDocDate;

    protected DateView vValDate;

    protected EditTextView vAmount;

    protected TextView tvSenderAccountBalanceInfo;

    protected AutocompleteKnpView vKnp;

    protected EditTextView vNds;

    protected EditTextView vNdsAmount;

    protected AutocompleteView vKbk;

    protected EditTextView vVincod;

    protected EditTextView vPeriod;

    /**
     * Receives forwarded reference-button clicks; it must be set before a KNP or KBK reference
     * button is pressed, because onOpenReferenceButtonClick calls it without a null check.
     */
    protected OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener;

    /**
     * Receives forwarded date presses; like the reference listener, it must be set before either
     * date view is pressed.
     */
    protected OnDateFilterPressedListener onDateFilterPressedListener;

    public PaymentPaymentDetailsInitFormBaseView(Context context, boolean isEditable) {
        super(context, isEditable);
        setTitle(getString(R.string.payment_details));
    }

    public void setOnOpenReferenceButtonClickListener(
            OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener) {
        this.onOpenReferenceButtonClickListener = onOpenReferenceButtonClickListener;
    }

    public void setOnDateFilterPressedListener(OnDateFilterPressedListener onDateFilterPressedListener) {
        this.onDateFilterPressedListener = onDateFilterPressedListener;
    }

    /**
     * Each init method follows one pattern: find the child view by id, set the key it reports
     * values under, copy the section's editable flag and register this section for value changes.
     * The max length caps input, here 9 characters for the document number.
     */
    protected void initDocNum() {
        vDocNum = findViewById(R.id.v_doc_num);

        vDocNum.setParamName("docNum");
        vDocNum.setEditable(editable);
        vDocNum.setFormValueChangeListener(this);
        vDocNum.setTitle(getString(R.string.document_number));
        vDocNum.setHint(getString(R.string.input));
        vDocNum.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vDocNum.setMaxLength(9);
    }

    protected void initDocDate() {
        vDocDate = findViewById(R.id.v_doc_date);

        vDocDate.setParamName("docDate");
        vDocDate.setEditable(editable);
        vDocDate.setFormValueChangeListener(this);
        // Date presses come back to this section, which passes them on through onDatePressed.
        vDocDate.setOnDateFilterPressedListener(this);
        vDocDate.setTitle(getString(R.string.document_creation_date));
    }

    protected void initValDate() {
        vValDate = findViewById(R.id.v_val_date);

        vValDate.setParamName("valDate");
        vValDate.setEditable(editable);
        vValDate.setFormValueChangeListener(this);
        vValDate.setOnDateFilterPressedListener(this);
        vValDate.setTitle(getString(R.string.value_date));
    }

    /**
     * Editability comes from the argument, not the section's editable flag, so the amount can be
     * locked while the rest of the form stays editable.
     */
    protected void initAmount(boolean isEditable) {
        vAmount = findViewById(R.id.v_amount);

        vAmount.setParamName("amount");
        vAmount.setEditable(isEditable);
        vAmount.setFormValueChangeListener(this);
        vAmount.setTitle(getString(R.string.sum));
        vAmount.setHint(getString(R.string.input));
        vAmount.setInputType(FormEditTextUtils.INPUT_TYPE_NUMBER_DECIMAL);
        vAmount.setMaxLength(15);
    }

    protected void initSenderAccountBalanceInfo() {
        tvSenderAccountBalanceInfo = findViewById(R.id.tv_sender_account_balance_info);
    }

    protected void initKnp() {
        vKnp = findViewById(R.id.v_knp);

        vKnp.setParamName("knp");
        vKnp.setEditable(editable);
        vKnp.setFormValueChangeListener(this);
        // Reference and retry clicks from the KNP autocomplete come back to this section;
        // reference clicks are passed on to onOpenReferenceButtonClickListener. Input is capped at
        // 3 characters.
        vKnp.setOnOpenReferenceButtonClickListener(this);
        vKnp.setOnErrorRepeatRequestClickListener(this);
        vKnp.setTitle(getString(R.string.knp));
        vKnp.setHint(getString(R.string.input));
        vKnp.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vKnp.setMaxLength(3);
    }

    protected void initNds() {
        vNds = findViewById(R.id.v_nds);

        vNds.setParamName("nds");
        vNds.setEditable(editable);
        vNds.setFormValueChangeListener(this);
        vNds.setHint(getString(R.string.input));
        vNds.setInputType(FormEditTextUtils.INPUT_TYPE_NUMBER_DECIMAL);
        vNds.setMaxLength(4);
        vNds.setTitle(getString(R.string.vat_rate));
    }

    protected void initNdsAmount() {
        vNdsAmount = findViewById(R.id.v_nds_amount);

        vNdsAmount.setParamName("ndsAmount");
        // Read-only whatever the section flag: the change view fills it from the amount and VAT
        // rate in calculateNdsAmount.
        vNdsAmount.setEditable(false);
        vNdsAmount.setFormValueChangeListener(this);
        vNdsAmount.setHint(getString(R.string.input));
        vNdsAmount.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vNdsAmount.setMaxLength(512);
        vNdsAmount.setTitle(getString(R.string.vat_sum));
    }

    protected void initKbk() {
        vKbk = findViewById(R.id.v_kbk);

        vKbk.setParamName("kbk");
        vKbk.setEditable(editable);
        vKbk.setFormValueChangeListener(this);
        vKbk.setOnOpenReferenceButtonClickListener(this);
        vKbk.setOnErrorRepeatRequestClickListener(this);
        vKbk.setTitle(getString(R.string.kbk));
        vKbk.setHint(getString(R.string.input));
        vKbk.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vKbk.setMaxLength(6);
        // Supplies a default autocomplete entry built from the value_not_found string, next to the
        // 6-character input cap.
        vKbk.setAutocompleteDefault(new AutocompleteDefault(getString(R.string.value_not_found)));
    }

    protected void initVincod() {
        vVincod = findViewById(R.id.v_vincod);

        vVincod.setParamName("vincod");
        vVincod.setEditable(editable);
        vVincod.setFormValueChangeListener(this);
        vVincod.setHint(getString(R.string.input));
        vVincod.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vVincod.setMaxLength(17);
        vVincod.setTitle(getString(R.string.vincod));
    }

    protected void initPeriod() {
        vPeriod = findViewById(R.id.v_period);

        vPeriod.setParamName("period");
        vPeriod.setEditable(editable);
        vPeriod.setFormValueChangeListener(this);
        vPeriod.setHint(getString(R.string.input));
        // Uses the decimal number input type with a 7-character cap; its editability can later be
        // switched through setPeriodEnabled.
        vPeriod.setInputType(FormEditTextUtils.INPUT_TYPE_NUMBER_DECIMAL);
        vPeriod.setTitle(getString(R.string.period));
        vPeriod.setMaxLength(7);
    }

    @Override
    public void onOpenReferenceButtonClick(String referenceParamName) {
        // Forwards the clicked reference's param name to the owner's listener; throws
        // NullPointerException if setOnOpenReferenceButtonClickListener was never called.
        onOpenReferenceButtonClickListener.onOpenReferenceButtonClick(referenceParamName);
    }

    @Override
    public void onDatePressed(String paramName, long timeInMillis) {
        // Forwards the date press unchanged; the owner's listener must have been set through
        // setOnDateFilterPressedListener first.
        onDateFilterPressedListener.onDatePressed(paramName, timeInMillis);
    }
}
