/*
 * Shows a form parameter as a block of text. When the field is editable, the value lives in this
 * view's own TextView; otherwise it lives in the shared non-editable view that CommonView
 * supplies. Each constructor runs inflate, which builds both layouts and looks up tvText, so that
 * every getter and setter can branch on isEditable and use whichever view holds the value.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.text_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.CommonView;

public class VerticalTextView extends CommonView {

    private TextView tvText;



    // Constructors

    public VerticalTextView(Context context) {
        super(context);
        inflate();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }



    // Inflate

    private void inflate() {
        // The editable layout must be inflated before initView runs, because tv_text lives in
        // v_vertical_text and findViewById would return null before then.
        inflateEditableView(R.layout.v_vertical_text);
        inflateCommonNotEditableView();
        initView();
    }

    private void initView() {
        tvText = findViewById(R.id.tv_text);
    }



    // Common configs

    @Override
    public String getParamValue() {
        if (isEditable()) {
            return tvText.getText().toString();
        } else {
            return getCommonNotEditableValueText();
        }
    }

    @Override
    public void setParamValue(Object paramValue) {
        // A null value leaves the current text unchanged, while any value that is not a String
        // fails the cast with a ClassCastException.
        if (paramValue == null) {
            return;
        }

        if (isEditable()) {
            tvText.setText((String) paramValue);
        } else {
            setCommonNotEditableValueText((String) paramValue);
        }
    }

    @Override
    public void editParamValue(Object paramValue) {
        // This behaves the same as setParamValue: null is ignored and the value must be a String.
        if (paramValue == null) {
            return;
        }

        if (isEditable()) {
            tvText.setText((String) paramValue);
        } else {
            setCommonNotEditableValueText((String) paramValue);
        }
    }

    @Override
    public void clearParamValue() {
        // Clearing writes an empty string to the same view that getParamValue reads, so
        // getParamValue then returns "".
        if (isEditable()) {
            tvText.setText("");
        } else {
            setCommonNotEditableValueText("");
        }
    }
}
