/*
 * Looks up and configures the field views of a registry row. Each init method finds one field by
 * id in the already inflated body and names it after the row position. It then applies the
 * inherited editable flag, registers this view for value changes, and sets the title, hint, input
 * type and length limit. Subclasses call only the methods for fields their layout contains. Fields
 * never set up stay null, and the change base class checks for that.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.registry.base;

import android.content.Context;
import android.util.AttributeSet;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCheckable2ParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public abstract class RegistryInitBaseFormView extends FormCheckable2ParentView {

    //Child
    //FIO
    protected EditTextView vLName;
    protected EditTextView vFName;
    protected EditTextView vMName;

    protected EditTextView vIin;
    /**
     * Set only by the ZP row; it stays null in the OPV, SO and social health rows.
     */
    protected EditTextView vIban;

    /**
     * Set by the OPV, SO and social health rows; the ZP row leaves it null.
     */
    protected EditTextView vPeriod;
    protected EditTextView vAmount;


    public RegistryInitBaseFormView(Context p_context) {
        super(p_context);
    }

    public RegistryInitBaseFormView(Context p_context, AttributeSet p_attrs) {
        super(p_context, p_attrs);
    }

    public RegistryInitBaseFormView(Context p_context, AttributeSet p_attrs, int p_defStyleAttr) {
        super(p_context, p_attrs, p_defStyleAttr);
    }

    protected void initLName() {
        // Must run after the body layout is inflated. The parameter name embeds the row position,
        // so row 3 gets employees[3].lName. That position is read only at this point, so it must
        // be known before init runs.
        vLName = findViewById(R.id.v_l_name);
        vLName.setParamName("employees[%s].lName".replace("%s", String.valueOf(getPosition())));
        vLName.setEditable(editable);
        vLName.setFormValueChangeListener(this);
        vLName.setTitle(getString(R.string.last_name));
        vLName.setHint(getString(R.string.input));
        vLName.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vLName.setMaxLength(30);
    }

    protected void initFName() {
        vFName = findViewById(R.id.v_f_name);
        vFName.setParamName("employees[%s].fName".replace("%s", String.valueOf(getPosition())));
        vFName.setEditable(editable);
        vFName.setFormValueChangeListener(this);
        vFName.setTitle(getString(R.string.first_name));
        vFName.setHint(getString(R.string.input));
        vFName.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vFName.setMaxLength(30);
    }

    protected void initMName() {
        vMName = findViewById(R.id.v_m_name);
        vMName.setParamName("employees[%s].mName".replace("%s", String.valueOf(getPosition())));
        vMName.setEditable(editable);
        vMName.setFormValueChangeListener(this);
        vMName.setTitle(getString(R.string.middle_name));
        vMName.setHint(getString(R.string.input));
        vMName.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vMName.setMaxLength(30);
    }

    protected void initIin() {
        vIin = findViewById(R.id.v_iin);
        vIin.setParamName("employees[%s].iin".replace("%s", String.valueOf(getPosition())));
        vIin.setEditable(editable);
        vIin.setFormValueChangeListener(this);
        vIin.setTitle(getString(R.string.iin));
        vIin.setHint(getString(R.string.input));
        vIin.setInputType(FormEditTextUtils.INPUT_TYPE_NUMBER_DECIMAL);
        vIin.setMaxLength(12);
    }

    protected void initIban() {
        // Looks up v_iban, so only a layout that contains that id, as the ZP row's does, can call
        // this.
        vIban = findViewById(R.id.v_iban);
        vIban.setParamName("employees[%s].iban".replace("%s", String.valueOf(getPosition())));
        vIban.setEditable(editable);
        vIban.setFormValueChangeListener(this);
        vIban.setTitle(getString(R.string.account));
        vIban.setHint(getString(R.string.input));
        vIban.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vIban.setMaxLength(20);
    }

    protected void initPeriod() {
        vPeriod = findViewById(R.id.v_period);
        vPeriod.setParamName("employees[%s].period".replace("%s", String.valueOf(getPosition())));
        vPeriod.setEditable(editable);
        vPeriod.setFormValueChangeListener(this);
        vPeriod.setTitle(getString(R.string.period));
        // Uses its own hint resource, unlike the other fields, which share the input hint, and is
        // capped at 7 characters.
        vPeriod.setHint(getString(R.string.period_hint));
        vPeriod.setInputType(FormEditTextUtils.INPUT_TYPE_NUMBER_DECIMAL);
        vPeriod.setMaxLength(7);
    }

    /**
     * The input type comes from the subclass. The registry forms pass INPUT_TYPE_NUMBER_DECIMAL,
     * except the social health form, which passes INPUT_TYPE_NUMBER.
     */
    protected void initAmount(int inputType) {
        vAmount = findViewById(R.id.v_amount);
        vAmount.setParamName("employees[%s].amount".replace("%s", String.valueOf(getPosition())));
        vAmount.setEditable(editable);
        vAmount.setFormValueChangeListener(this);
        vAmount.setTitle(getString(R.string.sum));
        vAmount.setHint(getString(R.string.input));
        vAmount.setInputType(inputType);
        // The 12-character cap applies whichever input type the subclass passed.
        vAmount.setMaxLength(12);
    }


    //Init
    public abstract void init();
}
