/*
 * Shows the result of checking the form data before it is sent to the server, as one line of text
 * coloured by result type. Each constructor inflates the layout, binds the single TextView and
 * reads the three colours from resources once. setResult then sets the text and picks the colour
 * from the type code.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.StringUtils;

/**
 * View результатов проверки данных перед отправкой на сервер
 */
public class FormDataResultView extends LinearLayout {

    /**
     * The only type codes that setResult maps to a colour: success, failure and similar documents.
     */
    public static final int FORM_DATA_RESULT_SUCCESS = 1;
    public static final int FORM_DATA_RESULT_FAILURE = 2;
    public static final int FORM_DATA_RESULT_SIMILAR_DOCUMENTS = 3;
    private TextView tvResult;

    /**
     * Read once in initColors, so setResult does no resource lookups.
     */
    private int successTextColor;
    private int failureTextColor;
    private int similarDocumentsTextColor;


    public FormDataResultView(Context context) {
        super(context);
        inflate();
    }

    public FormDataResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public FormDataResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.v_form_data_result, this);
        initView();
        initColors();
    }

    private void initView() {
        tvResult = findViewById(R.id.tv_result);
    }

    private void initColors() {
        successTextColor = ContextCompat.getColor(getContext(), R.color.green);
        failureTextColor = ContextCompat.getColor(getContext(), R.color.red);
        similarDocumentsTextColor = ContextCompat.getColor(getContext(), R.color.orange);
    }

    /**
     * The text is always replaced, but the colour only changes for a known code.
     */
    public void setResult(int resultType, String message) {
        tvResult.setText(StringUtils.replaceNull(message));

        // An unknown code keeps the previous colour. Example: setResult(FORM_DATA_RESULT_FAILURE,
        // a) and then setResult(0, b) shows b in the failure colour.
        switch (resultType) {
            case FORM_DATA_RESULT_SUCCESS:
                tvResult.setTextColor(successTextColor);
                break;
            case FORM_DATA_RESULT_FAILURE:
                tvResult.setTextColor(failureTextColor);
                break;
            case FORM_DATA_RESULT_SIMILAR_DOCUMENTS:
                tvResult.setTextColor(similarDocumentsTextColor);
                break;
        }
    }
}
