package kz.lorrobex.ib_for_business.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * A label above its value, used in list rows: the label small and grey, the value larger and dark.
 * The label comes from the android:title attribute in XML; the value is set from code.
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
        setOrientation(VERTICAL);

        tvTitle = new TextView(getContext());
        tvValue = new TextView(getContext());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvValue.setTextColor(Color.BLACK);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tvValue, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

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
