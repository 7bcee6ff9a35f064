/*
 * Builds the collapsible payment-purpose section from purpose text, a read-only purpose field, a
 * certificate switch, a passport-deal group of contract, unk and invoice fields with their dates,
 * and extra recipient details. The constructor only titles the section. Each init method finds one
 * child by id, names it, applies the editable flag and registers this container for value changes,
 * so each field stays null until its init runs. Presses on the three date fields reach one
 * onDatePressed, which passes them to the single listener given through the setter.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_purpose;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.interfaces.OnDateFilterPressedListener;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.DateView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.RoAssignView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.SwitchCompatView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete.AutocompleteView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class PaymentPurposeInitFormBaseView extends FormCollapsibleParentView implements OnDateFilterPressedListener {

    /**
     * Null until the setter runs, and onDatePressed needs it to be set.
     */
    private OnDateFilterPressedListener onDateFilterPressedListener;

    /**
     * The change subclass's Kvo callbacks write into vAssign, and its deal callbacks write into
     * vContractDate, vUnk and vUnkDate.
     */
    protected EditTextView vAssign;
    protected RoAssignView vRoAssign;
    protected SwitchCompatView vNotRequireCertificate;
    protected AutocompleteView vContractNumber;
    protected DateView vContractDate;
    protected EditTextView vUnk;
    protected DateView vUnkDate;
    protected EditTextView vInvoice;
    protected DateView vInvoiceDate;
    protected EditTextView vSwiftDetails;

    public PaymentPurposeInitFormBaseView(Context context, boolean editable) {
        super(context, editable);
        setTitle(getString(R.string.payment_purpose));
    }

    public void setOnDateFilterPressedListener(OnDateFilterPressedListener onDateFilterPressedListener) {
        this.onDateFilterPressedListener = onDateFilterPressedListener;
    }

    /**
     * Purpose text with max length 350, the same limit given to vRoAssign.
     */
    protected void initAssign() {
        vAssign = findViewById(R.id.v_assign);
        vAssign.setParamName("assign");
        vAssign.setEditable(editable);
        vAssign.setFormValueChangeListener(this);
        vAssign.setTitle(getString(R.string.payment_purpose));
        vAssign.setHint(getString(R.string.input));
        vAssign.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vAssign.setMaxLength(350);
    }

    /**
     * Gets no title, hint or input type, unlike the text fields around it; only the name, flag,
     * listeners and max length are set.
     */
    protected void initRoAssign() {
        vRoAssign = findViewById(R.id.v_ro_assign);
        vRoAssign.setParamName("roAssign");
        vRoAssign.setEditable(editable);
        vRoAssign.setFormValueChangeListener(this);
        vRoAssign.setOnErrorRepeatRequestClickListener(this);
        vRoAssign.setMaxLength(350);
    }

    /**
     * A switch needs only a name, the flag, the listener and a title; no hint or length applies.
     */
    protected void initNotRequireCertificate() {
        vNotRequireCertificate = findViewById(R.id.v_not_require_certificate);
        vNotRequireCertificate.setParamName("notRequireCertificate");
        vNotRequireCertificate.setEditable(editable);
        vNotRequireCertificate.setFormValueChangeListener(this);
        vNotRequireCertificate.setTitle(getString(R.string.not_require_certificate));
    }

    /**
     * Keeps its error-repeat hook but hides its reference button, so unlike Knp and Kvo it gets no
     * open-reference listener, and no input type is set. Its "passportDealForm." prefix, shared
     * with the five fields below, sets the deal group apart by name from plain names such as
     * "assign".
     */
    protected void initContractNumber() {
        vContractNumber = findViewById(R.id.v_contract_number);
        vContractNumber.setParamName("passportDealForm.contractNumber");
        vContractNumber.setEditable(editable);
        vContractNumber.setFormValueChangeListener(this);
        vContractNumber.setOnErrorRepeatRequestClickListener(this);
        vContractNumber.setTitle(getString(R.string.contract_number));
        vContractNumber.setHint(getString(R.string.input));
        vContractNumber.hideOpenReferenceButton();
        vContractNumber.setMaxLength(25);
    }

    /**
     * One of the three fields the change subclass fills from a chosen deal and clears when the
     * contract number is edited.
     */
    protected void initContractDate() {
        vContractDate = findViewById(R.id.v_contract_date);
        vContractDate.setParamName("passportDealForm.contractDate");
        vContractDate.setEditable(editable);
        vContractDate.setFormValueChangeListener(this);
        vContractDate.setOnDateFilterPressedListener(this);
        vContractDate.setTitle(getString(R.string.contract_date));
    }

    protected void initUnk() {
        vUnk = findViewById(R.id.v_unk);
        vUnk.setParamName("passportDealForm.unk");
        vUnk.setEditable(editable);
        vUnk.setFormValueChangeListener(this);
        vUnk.setTitle(getString(R.string.unk));
        vUnk.setHint(getString(R.string.input));
        vUnk.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vUnk.setMaxLength(20);
    }

    /**
     * Like the contract date, this field sends its presses through onDatePressed and is filled or
     * cleared by the deal callbacks.
     */
    protected void initUnkDate() {
        vUnkDate = findViewById(R.id.v_unk_date);
        vUnkDate.setParamName("passportDealForm.unkDate");
        vUnkDate.setEditable(editable);
        vUnkDate.setFormValueChangeListener(this);
        vUnkDate.setOnDateFilterPressedListener(this);
        vUnkDate.setTitle(getString(R.string.unk_date));
    }

    /**
     * The invoice and its date share the deal prefix, but the change subclass's deal callbacks
     * never touch them.
     */
    protected void initInvoice() {
        vInvoice = findViewById(R.id.v_invoice);
        vInvoice.setParamName("passportDealForm.invoice");
        vInvoice.setEditable(editable);
        vInvoice.setFormValueChangeListener(this);
        vInvoice.setTitle(getString(R.string.invoice));
        vInvoice.setHint(getString(R.string.input));
        vInvoice.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vInvoice.setMaxLength(20);
    }

    protected void initInvoiceDate() {
        vInvoiceDate = findViewById(R.id.v_invoice_date);
        vInvoiceDate.setParamName("passportDealForm.invoiceDate");
        vInvoiceDate.setEditable(editable);
        vInvoiceDate.setFormValueChangeListener(this);
        vInvoiceDate.setOnDateFilterPressedListener(this);
        vInvoiceDate.setTitle(getString(R.string.invoice_date));
    }

    /**
     * Extra recipient details with max length 210, under a plain name outside the deal group.
     */
    protected void initSwiftDetails() {
        vSwiftDetails = findViewById(R.id.v_swift_details);
        vSwiftDetails.setParamName("swiftDetails");
        vSwiftDetails.setEditable(editable);
        vSwiftDetails.setFormValueChangeListener(this);
        vSwiftDetails.setTitle(getString(R.string.recipient_additional_info));
        vSwiftDetails.setHint(getString(R.string.input));
        vSwiftDetails.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vSwiftDetails.setMaxLength(210);
    }

    /**
     * All three date fields end here. The parameter name passed on unchanged is the only thing
     * that tells them apart, and the call fails unless the setter has already run.
     */
    @Override
    public void onDatePressed(String paramName, long dateInMillis) {
        onDateFilterPressedListener.onDatePressed(paramName, dateInMillis);
    }

}
