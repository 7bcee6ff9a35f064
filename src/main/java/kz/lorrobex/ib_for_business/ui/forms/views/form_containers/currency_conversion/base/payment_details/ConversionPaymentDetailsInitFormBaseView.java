/*
 * Builds the payment details section of a currency conversion form: document number and date,
 * value date, KNP, conversion target and the basis-for-conversion agreement fields. Each init
 * method binds one child view by id and gives it a parameter name, the shared editable flag and
 * this view as its value-change listener, then sets its labels and limits. Reference-button and
 * date presses from the child fields come back to this view, which forwards them to the two outer
 * listeners set through the setters.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.payment_details;

import android.content.Context;
import android.view.View;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.interfaces.OnDateFilterPressedListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnOpenReferenceButtonClickListener;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.DateView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete.AutocompleteKnpView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete.AutocompleteView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class ConversionPaymentDetailsInitFormBaseView extends FormCollapsibleParentView implements OnOpenReferenceButtonClickListener, OnDateFilterPressedListener {

    /**
     * Outer receivers for forwarded events; both must be set before a child field raises one,
     * because the forwarding methods call them without a null check.
     */
    protected OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener;
    protected OnDateFilterPressedListener onDateFilterPressedListener;

    protected EditTextView vDocNum;
    protected DateView vDocDate;
    protected DateView vValDate;
    protected AutocompleteKnpView vKnp;
    protected AutocompleteView vConversionTarget;

    /**
     * Plain view used only as a tap target for the basis-for-conversion note.
     */
    protected View vBasisForInfo;
    protected EditTextView vBasisForDocNumber;
    protected DateView vBasisForDocDate;

    public ConversionPaymentDetailsInitFormBaseView(Context context, boolean editable) {
        super(context, editable);
        setTitle(getString(R.string.payment_details));
    }

    public void setOnOpenReferenceButtonClickListener(OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener) {
        this.onOpenReferenceButtonClickListener = onOpenReferenceButtonClickListener;
    }

    public void setOnDateFilterPressedListener(OnDateFilterPressedListener onDateFilterPressedListener) {
        this.onDateFilterPressedListener = onDateFilterPressedListener;
    }

    /**
     * Each init method calls findViewById, so it must run after the layout with these ids is in
     * place; otherwise the lookup yields null and the next call fails. None is called from this
     * class's constructor, so a subclass must call the ones its layout needs.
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
        // Registering this view routes date presses through onDatePressed to the outer date
        // listener.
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

    protected void initKnp() {
        vKnp = findViewById(R.id.v_knp);
        vKnp.setParamName("knp");
        vKnp.setEditable(editable);
        vKnp.setFormValueChangeListener(this);
        // Reference-button taps on this field reach onOpenReferenceButtonClick and are forwarded
        // outward; the chosen entry comes back through onKnpSelected in the change-form subclass.
        vKnp.setOnOpenReferenceButtonClickListener(this);
        vKnp.setOnErrorRepeatRequestClickListener(this);
        vKnp.setTitle(getString(R.string.knp));
        vKnp.setHint(getString(R.string.input));
        vKnp.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vKnp.setMaxLength(3);
    }

    protected void initConversionTarget() {
        vConversionTarget = findViewById(R.id.v_conversion_target);
        vConversionTarget.setParamName("conversionTarget");
        vConversionTarget.setEditable(editable);
        vConversionTarget.setFormValueChangeListener(this);
        // Wired the same way as KNP; the selection returns through onConversionTargetSelected,
        // which stores only the target's code.
        vConversionTarget.setOnOpenReferenceButtonClickListener(this);
        vConversionTarget.setOnErrorRepeatRequestClickListener(this);
        vConversionTarget.setTitle(getString(R.string.conversion_target));
        vConversionTarget.setHint(getString(R.string.input));
        vConversionTarget.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vConversionTarget.setMaxLength(20);
    }

    protected void initBasisForInfo() {
        vBasisForInfo = findViewById(R.id.v_basis_for_info);
        // Not a form field: it gets no parameter name or listener and only opens an info dialog
        // with the basis-for-conversion note.
        vBasisForInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog(getString(R.string.basis_for_conversion_note));
            }
        });
    }

    protected void initBasisForDocNumber() {
        vBasisForDocNumber = findViewById(R.id.v_basis_for_doc_number);
        vBasisForDocNumber.setParamName("basisForDocNumber");
        vBasisForDocNumber.setEditable(editable);
        vBasisForDocNumber.setFormValueChangeListener(this);
        vBasisForDocNumber.setTitle(getString(R.string.agreement_number));
        vBasisForDocNumber.setHint(getString(R.string.input));
        vBasisForDocNumber.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vBasisForDocNumber.setMaxLength(64);
    }

    protected void initBasisForDocDate() {
        vBasisForDocDate = findViewById(R.id.v_basis_for_doc_date);
        vBasisForDocDate.setParamName("basisForDocDate");
        vBasisForDocDate.setEditable(editable);
        vBasisForDocDate.setFormValueChangeListener(this);
        vBasisForDocDate.setOnDateFilterPressedListener(this);
        // Uses the same document creation date title as the main document date field, so the two
        // differ only by parameter name.
        vBasisForDocDate.setTitle(getString(R.string.document_creation_date));
    }

    @Override
    public void onOpenReferenceButtonClick(String paramName) {
        onOpenReferenceButtonClickListener.onOpenReferenceButtonClick(paramName);
    }

    @Override
    public void onDatePressed(String paramName, long initDate) {
        onDateFilterPressedListener.onDatePressed(paramName, initDate);
    }
}
