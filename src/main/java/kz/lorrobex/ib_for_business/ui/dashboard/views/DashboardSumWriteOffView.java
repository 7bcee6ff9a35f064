/*
 * Shows a titled block of write-off sums, one line per currency. The constructor inflates its
 * layout into this LinearLayout and binds the title and sum text views. initContent joins the map
 * entries into a single multi-line string, each line being a formatted amount followed by its
 * currency key.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

public class DashboardSumWriteOffView extends LinearLayout {

    private TextView tvTitle;

    private TextView tvSumWriteOff;

    public DashboardSumWriteOffView(Context context) {
        super(context);
        inflate();
    }

    public DashboardSumWriteOffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public DashboardSumWriteOffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private methods
    ///////////////////////////////////////////////////////////////////////////

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.v_dashboard_sum_write_off, this);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvSumWriteOff = findViewById(R.id.tv_sum_write_off);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interface methods
    ///////////////////////////////////////////////////////////////////////////

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void initContent(Map<String, BigDecimal> sumWriteOffMap) {
        // A null or empty map leaves whatever text was shown before untouched.
        if (sumWriteOffMap == null || sumWriteOffMap.isEmpty()) {
            // Do nothing
        } else {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, BigDecimal> entry : sumWriteOffMap.entrySet()) {
                // A separator goes before every entry except the first, so n entries give n lines.
                // After the first entry the text is never empty, because each line contains at
                // least a space.
                if (!text.toString().isEmpty()) {
                    text.append("\n");
                }
                // Each line is the amount from BigDecimalUtils.format, a space, then the map key.
                // For a map holding KZT and USD, the text has two such lines in the map's
                // iteration order.
                text.append(formatText(BigDecimalUtils.format(entry.getValue()), entry.getKey()));
            }
            tvSumWriteOff.setText(text.toString());
        }
    }

    /**
     * The two spannables carry no spans and the concatenation is converted to a String, so the
     * result is plain text.
     */
    private String formatText(String rawMoneyValue, String currencyCode) {
        SpannableString spannableString1 = new SpannableString(rawMoneyValue);
        SpannableString spannableString2 = new SpannableString(currencyCode);
       return TextUtils.concat(spannableString1, " ", spannableString2).toString();
    }
}
