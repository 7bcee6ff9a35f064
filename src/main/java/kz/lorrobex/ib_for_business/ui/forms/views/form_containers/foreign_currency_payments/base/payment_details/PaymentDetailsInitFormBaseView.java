/*
 * Builds the collapsible payment-details section from text, date, amount and reference fields plus
 * a sender-balance label. The constructor only sets the section title. Each init method finds one
 * child by id and gives it a parameter name, the editable flag and this container as value-change
 * listener, so each field stays null until its init runs. Date presses and reference-button clicks
 * from the fields come back to this container, which passes them on unchanged to the listeners
 * given through the two setters.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_details;

import android.content.Context;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.interfaces.OnDateFilterPressedListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnOpenReferenceButtonClickListener;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.DateView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete.AutocompleteKnpView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete.AutocompleteView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class PaymentDetailsInitFormBaseView extends FormCollapsibleParentView
        implements OnOpenReferenceButtonClickListener, OnDateFilterPressedListener {

    /**
     * Receives reference-button clicks that the Knp and Kvo fields send to this container; null
     * until its setter runs.
     */
    protected OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener;
    /**
     * Receives date presses from both date fields; null until its setter runs.
     */
    protected OnDateFilterPressedListener onDateFilterPressedListener;

    /**
     * The change subclass writes into vAmount, tvSenderAccountBalanceInfo, vKnp and vKvo, so their
     * init methods must run before its callbacks.
     */
    protected EditTextView vDocNum;
    protected DateView vDocDate;
    protected DateView vValDate;
    protected EditTextView vAmount;
    protected TextView tvSenderAccountBalanceInfo;
    protected AutocompleteKnpView vKnp;
    protected AutocompleteView vKvo;

    public PaymentDetailsInitFormBaseView(Context context, boolean editable) {
        super(context, editable);
        setTitle(getString(R.string.payment_details));
    }

    public void setOnOpenReferenceButtonClickListener(OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener) {
        this.onOpenReferenceButtonClickListener = onOpenReferenceButtonClickListener;
    }

    public void setOnDateFilterPressedListener(OnDateFilterPressedListener onDateFilterPressedListener) {
        this.onDateFilterPressedListener = onDateFilterPressedListener;
    }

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

    /**
     * Unlike the text fields, a date field gets no hint, input type or length; instead it sends
     * its presses through this container.
     */
    protected void initDocDate() {
        vDocDate = findViewById(R.id.v_doc_date);
        vDocDate.setParamName("docDate");
        vDocDate.setEditable(editable);
        vDocDate.setFormValueChangeListener(this);
        vDocDate.setOnDateFilterPressedListener(this);
        vDocDate.setTitle(getString(R.string.document_creation_date));
    }

    /**
     * Set up the same way as initDocDate. Both date fields share the one onDatePressed forwarder,
     * and the parameter name it passes on is what tells them apart.
     */
    protected void initValDate() {
        vValDate = findViewById(R.id.v_val_date);
        vValDate.setParamName("valDate");
        vValDate.setEditable(editable);
        vValDate.setFormValueChangeListener(this);
        vValDate.setOnDateFilterPressedListener(this);
        vValDate.setTitle(getString(R.string.value_date));
    }

    protected void initAmount() {
        vAmount = findViewById(R.id.v_amount);
        vAmount.setParamName("amount");
        vAmount.setEditable(editable);
        vAmount.setFormValueChangeListener(this);
        vAmount.setTitle(getString(R.string.sum));
        vAmount.setHint(getString(R.string.input));
        // The amount takes decimal numbers, while the other fields in this section take text.
        vAmount.setInputType(FormEditTextUtils.INPUT_TYPE_NUMBER_DECIMAL);
        vAmount.setMaxLength(15);
    }

    /**
     * Only looks up the label; the change subclass sets its text when a sender account is picked.
     */
    protected void initSenderAccountBalanceInfo() {
        tvSenderAccountBalanceInfo = findViewById(R.id.tv_sender_account_balance_info);
    }

    /**
     * Besides the usual setup, registers this container for reference-button clicks and
     * error-repeat requests; the clicks go on to onOpenReferenceButtonClickListener with whatever
     * parameter name the field passes.
     */
    protected void initKnp() {
        vKnp = findViewById(R.id.v_knp);
        vKnp.setParamName("knp");
        vKnp.setEditable(editable);
        vKnp.setFormValueChangeListener(this);
        vKnp.setOnOpenReferenceButtonClickListener(this);
        vKnp.setOnErrorRepeatRequestClickListener(this);
        vKnp.setTitle(getString(R.string.knp));
        vKnp.setHint(getString(R.string.input));
        vKnp.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vKnp.setMaxLength(3);
    }

    /**
     * Same wiring as the Knp field, but on a plain AutocompleteView with max length 5 instead of
     * 3.
     */
    protected void initKvo() {
        vKvo = findViewById(R.id.v_kvo);
        vKvo.setParamName("kvo");
        vKvo.setEditable(editable);
        vKvo.setFormValueChangeListener(this);
        vKvo.setOnOpenReferenceButtonClickListener(this);
        vKvo.setOnErrorRepeatRequestClickListener(this);
        vKvo.setTitle(getString(R.string.kvo));
        vKvo.setHint(getString(R.string.input));
        vKvo.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vKvo.setMaxLength(5);
    }

    /**
     * Passes the call on unchanged with no null check, so setOnOpenReferenceButtonClickListener
     * must have been called before any reference button is pressed.
     */
    @Override
    public void onOpenReferenceButtonClick(String paramName) {
        onOpenReferenceButtonClickListener.onOpenReferenceButtonClick(paramName);
    }

    /**
     * Passes the call on unchanged with no null check, so setOnDateFilterPressedListener must have
     * been called before either date field is pressed.
     */
    @Override
    public void onDatePressed(String paramName, long dateInMillis) {
        onDateFilterPressedListener.onDatePressed(paramName, dateInMillis);
    }

}
