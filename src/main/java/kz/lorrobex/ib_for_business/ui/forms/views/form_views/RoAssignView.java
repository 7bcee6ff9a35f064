/*
 * Displays one string value that is loaded elsewhere and cannot be typed, either in tv_value when
 * editable or in the common read-only text otherwise. setParamValue and editParamValue store and
 * display the value the same way but report it through onValueSet or onValueEdit respectively.
 * editParamValue also hides the inherited progress bar, since it delivers the loaded result. Field
 * errors are ignored.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;

public class RoAssignView extends CommonLoadingView {

    private TextView tvValue;

    private String value;

    public RoAssignView(@NonNull Context context) {
        super(context);
        inflate();
    }

    public RoAssignView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public RoAssignView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        inflateEditableView(R.layout.v_ro_assign);
        inflateCommonNotEditableView();
        initView();
    }

    private void initView() {
        tvValue = findViewById(R.id.tv_value);
    }

    @Override
    public void clearValues() {
        // Blanks only the text view; value is kept, so getParamValue still returns the old string.
        tvValue.setText("");
    }

    @Override
    public String getParamValue() {
        return value;
    }

    @Override
    public void setParamValue(Object paramValue) {
        if (paramValue == null) {
            return;
        }

        value = (String) paramValue;

        if (isEditable()) {
            tvValue.setText(value);
        } else {
            setCommonNotEditableValueText(value);
        }

        onValueSet();
    }

    @Override
    public void editParamValue(Object paramValue) {
        // Hidden before the null check, so a null result still ends the loading indicator.
        hideProgressBar();

        if (paramValue == null) {
            return;
        }

        value = (String) paramValue;

        if (isEditable()) {
            tvValue.setText(value);
        } else {
            setCommonNotEditableValueText(value);
        }

        onValueEdit();
    }

    @Override
    public void showFieldError(FormError formError) {
        // Not showing error
    }

    @Override
    public void hideFieldError() {
    }

    @Override
    public void clearParamValue() {
        // Unlike clearValues, this also drops the stored value and reports the change as an edit.
        value = null;

        if (isEditable()) {
            tvValue.setText("");
        } else {
            setCommonNotEditableValueText("");
        }

        onValueEdit();
    }

    public void setMaxLength(int maxLength) {
        // Replaces any filters on tvValue; the filter limits what is displayed, while value keeps
        // the full string.
        tvValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
