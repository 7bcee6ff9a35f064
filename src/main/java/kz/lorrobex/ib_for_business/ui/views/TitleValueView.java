package kz.lorrobex.ib_for_business.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import kz.lorrobex.ib_for_business.R;

/**
 * A label beside its value, used in list rows: the label in grey on the left, the value in dark
 * text on the right. The label comes from the android:title attribute in XML; the value is set
 * from code.
 */
public class TitleValueView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvValue;

    public TitleValueView(Context context) {
        super(context);
        initView(null);
    }

    public TitleValueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public TitleValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Builds the two text views and reads the label, if any, from the attributes.
     */
    private void initView(@Nullable AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        int padding = Math.round(2 * getResources().getDisplayMetrics().density);
        setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);

        tvTitle = new TextView(getContext());
        tvTitle.setTextSize(14);
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
        tvTitle.setPadding(0, 0, 4 * padding, 0);
        tvValue = new TextView(getContext());
        tvValue.setTextSize(14);
        tvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        addView(tvValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
            try {
                tvTitle.setText(typedArray.getText(0));
            } finally {
                typedArray.recycle();
            }
        }
    }

    public void setValue(String value) {
        tvValue.setText(value);
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setValueTextColor(@ColorRes int colorResId) {
        tvValue.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }
}
