/*
 * Holds a string param value with no visible widget, so the field takes part in the form's value
 * and listener flow while showing nothing and ignoring field errors.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views;

import android.content.Context;
import android.util.AttributeSet;

import kz.lorrobex.ib_for_business.data.models.custom.FormError;

public class HiddenView extends ParentView {

    private String selectedParamValue;

    public HiddenView(Context context) {
        super(context);
    }

    public HiddenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HiddenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getParamValue() {
        // Returns null until a value is set and again after clearing, unlike DateView, which maps
        // null to an empty string.
        return selectedParamValue;
    }

    @Override
    public void setParamValue(Object paramValue) {
        // Null input is ignored, so only clearParamValue resets the value; a value that is not a
        // String fails the cast.
        if (paramValue == null) {
            return;
        }
        selectedParamValue = (String) paramValue;
        onValueSet();
    }

    @Override
    public void editParamValue(Object paramValue) {
        if (paramValue == null) {
            return;
        }
        selectedParamValue = (String) paramValue;
        onValueEdit();
    }

    @Override
    public void clearParamValue() {
        selectedParamValue = null;
        onValueEdit();
    }

    @Override
    public void showFieldError(FormError formErrorable) {
        // implements FormErrorOperations
    }

    @Override
    public void hideFieldError() {
        // implements FormErrorOperations
    }
}
