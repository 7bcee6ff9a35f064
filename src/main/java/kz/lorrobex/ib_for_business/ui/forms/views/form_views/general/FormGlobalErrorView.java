/*
 * Shows all form-wide errors as one block of text in a single TextView, one error per line. Each
 * constructor inflates the layout and binds the TextView, and setResult then replaces the whole
 * text on every call.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;

/**
 * View глобальной ошибки формы
 */
public class FormGlobalErrorView extends LinearLayout {

    private TextView tvResult;

    public FormGlobalErrorView(Context context) {
        super(context);
        inflate();
    }

    public FormGlobalErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public FormGlobalErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.v_form_global_error, this);
        initView();
    }

    private void initView() {
        tvResult = findViewById(R.id.tv_result);
    }

    /**
     * A null or empty list clears the text to "".
     */
    public void setResult(List<String> errorItemList) {
        StringBuilder builder = new StringBuilder();

        if (errorItemList != null && !errorItemList.isEmpty()) {
            for (String item : errorItemList) {
                // The separator goes only before an item when something has already been written,
                // so there is no trailing newline: ["A","B"] gives "A\nB". An empty first item
                // adds nothing, so ["", "B"] gives just "B".
                if (builder.length() > 0)
                    builder.append("\n");

                builder.append(item);
            }
        }

        tvResult.setText(builder.toString());
    }
}
