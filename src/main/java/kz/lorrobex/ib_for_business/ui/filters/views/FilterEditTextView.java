/*
 * Titled text input. The title and text are set from outside, and getEnteredValue returns the
 * trimmed text. setInputTypeAmount switches the box to decimal input through EditTextUtils.
 */
package kz.lorrobex.ib_for_business.ui.filters.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.edit_text.EditTextUtils;

public class FilterEditTextView extends LinearLayout {

    private TextView tvTitle;
    private EditText et;

    public FilterEditTextView(Context context) {
        super(context);

        inflate();
    }

    public FilterEditTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate();
    }

    public FilterEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_edit_text, this);

        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        et = findViewById(R.id.et);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setValue(String value) {
        et.setText(value);
    }

    public void setInputTypeAmount() {
        // Changes only the input type; any text already present is kept.
        EditTextUtils.setInputTypeDecimal(et);
    }

    public String getEnteredValue() {
        // Trimming turns whitespace-only input into "", which the presenter treats as no filter.
        return et.getText().toString().trim();
    }

}
