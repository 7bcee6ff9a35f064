/*
 * Base for every form field view: it keeps the field's param name, editable flag and value change
 * listener, and turns value changes into listener calls. Subclasses supply the value operations
 * and call the protected notify methods. These pass the param name and the current getParamValue
 * result to the listener, or do nothing when none is registered.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormBasicOperations;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormErrorOperations;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormValueChangeListener;

public abstract class ParentView extends LinearLayout implements FormBasicOperations, FormErrorOperations {

    protected String paramName;
    protected boolean editable;
    protected FormValueChangeListener formValueChangeListener;

    public ParentView(Context context) {
        super(context);
    }

    public ParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the flag; subclasses override this to change what is shown and call it through
     * super.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    @Override
    public void editParamName(String paramName) {
        // Same as setParamName here; subclasses override it, for example to pass the name on to a
        // nested field.
        setParamName(paramName);
    }

    @Override
    public String getParamName() {
        return paramName;
    }

    public void setFormValueChangeListener(FormValueChangeListener formValueChangeListener) {
        this.formValueChangeListener = formValueChangeListener;
    }

    /**
     * The four notify methods differ only in which listener callback they call;
     * onValueObjectSelected passes the chosen object instead of the current value.
     */
    protected void onValueSet() {
        if (formValueChangeListener != null) {
            formValueChangeListener.onValueSet(getParamName(), getParamValue());
        }
    }

    protected void onValueEdit() {
        if (formValueChangeListener != null) {
            formValueChangeListener.onValueEdit(getParamName(), getParamValue());
        }
    }

    protected void onValueObjectSelected(Object valueObject) {
        if (formValueChangeListener != null) {
            formValueChangeListener.onValueObjectSelected(getParamName(), valueObject);
        }
    }

    protected void onValueEditFromEditTextWatcher() {
        if (formValueChangeListener != null) {
            formValueChangeListener.onValueEditFromEditTextWatcher(getParamName(), getParamValue());
        }
    }

}
