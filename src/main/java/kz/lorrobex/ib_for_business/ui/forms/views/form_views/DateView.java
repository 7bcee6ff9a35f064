/*
 * Shows a date as text in an editable row and in the common non-editable text, and hands taps on
 * the editable row to an external date listener. The value is kept as a string formatted by
 * DateTimeUtils and starts as the current date. Each change is written to whichever text matches
 * the current mode, and the other text is brought up to date when the mode changes. Setting
 * reports through onValueSet, while editing and clearing report through onValueEdit.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.interfaces.OnDateFilterPressedListener;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;

public class DateView extends CommonView implements View.OnClickListener, View.OnFocusChangeListener {

    private TextView tvDate;
    private ViewGroup vgDateContainer;
    private String selectedParamValue;
    private OnDateFilterPressedListener onDateFilterPressedListener;

    public void setOnDateFilterPressedListener(OnDateFilterPressedListener onDateFilterPressedListener) {
        this.onDateFilterPressedListener = onDateFilterPressedListener;
    }

    public DateView(Context context) {
        super(context);
        inflate();
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public DateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        // The editable layout must be inflated before initView looks up the date views, and the
        // common non-editable view before the initial text is written to it.
        inflateEditableView(R.layout.v_date);
        inflateCommonNotEditableView();
        initView();
    }

    private void initView() {
        vgDateContainer = findViewById(R.id.vg_date_container);
        vgDateContainer.setOnClickListener(this);
        // With no value supplied, the field starts at today's date in both modes.
        selectedParamValue = DateTimeUtils.getCurrentDate();
        tvDate = findViewById(R.id.tv_date);
        tvDate.setText(selectedParamValue);
        setCommonNotEditableValueText(selectedParamValue);
    }

    /**
     * The text of the mode switched to takes the current value, which may have been set while the
     * other mode was showing.
     */
    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        if (editable) {
            tvDate.setText(getParamValue());
        } else {
            setCommonNotEditableValueText(getParamValue());
        }
    }

    @Override
    public String getParamValue() {
        // A cleared value reads as an empty string, so a listener told of a clear gets "" rather
        // than null.
        return selectedParamValue != null ? selectedParamValue : "";
    }

    @Override
    public void setParamValue(Object paramValue) {
        // Null is ignored and the old date kept; clearParamValue is the way to empty the field. A
        // value that is not a String fails the cast with ClassCastException.
        if (paramValue == null) {
            return;
        }
        selectedParamValue = DateTimeUtils.formatDate((String) paramValue);

        if (isEditable()) {
            tvDate.setText(selectedParamValue);
        } else {
            setCommonNotEditableValueText(selectedParamValue);
        }
        onValueSet();
    }

    @Override
    public void editParamValue(Object paramValue) {
        if (paramValue == null) {
            return;
        }
        selectedParamValue = DateTimeUtils.formatDate((String) paramValue);

        if (isEditable()) {
            tvDate.setText(selectedParamValue);
        } else {
            setCommonNotEditableValueText(selectedParamValue);
        }
        onValueEdit();
    }

    @Override
    public void clearParamValue() {
        selectedParamValue = null;
        if (isEditable()) {
            tvDate.setText("");
        } else {
            setCommonNotEditableValueText("");
        }
        onValueEdit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vg_date_container) {
            // The current value is sent as milliseconds along with the param name; the listener
            // must be set before the row is tapped.
            long dateLong = DateTimeUtils.getDateMillisFromString(selectedParamValue);
            vgDateContainer.requestFocus();
            onDateFilterPressedListener.onDatePressed(paramName, dateLong);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.vg_date_container && hasFocus) {
            // Gaining focus on the date row is routed into onClick through performClick, so focus
            // has the same effect as a tap.
            v.performClick();
        }
    }
}
