/*
 * Shows a registry's total amount under a title that can include the currency. Each constructor
 * inflates the layout and binds the title and value TextViews. The two setters are independent:
 * setTotalAmount formats the number through BigDecimalUtils, and setCurrency rebuilds the title,
 * so the caller sets each one separately.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

/**
 * View итоговой суммы реестра
 */
public class FormRegistryTotalAmountView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvValue;

    public FormRegistryTotalAmountView(Context context) {
        super(context);
        inflate();
    }

    public FormRegistryTotalAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public FormRegistryTotalAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.v_form_registry_total_amount, this);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvValue = findViewById(R.id.tv_value);
    }

    public void setTotalAmount(double totalAmount) {
        // The double is wrapped in a BigDecimal so that the shared BigDecimalUtils.format chooses
        // how it is displayed.
        BigDecimal amount = new BigDecimal(totalAmount);
        tvValue.setText(BigDecimalUtils.format(amount));
    }

    public void setCurrency(String currency) {
        // The title is built as the total_amount string, an optional space and currency, and a
        // final colon.
        StringBuilder builder = new StringBuilder();
        builder.append(getContext().getString(R.string.total_amount));

        // A null or empty currency adds no space. With "KZT" the title is "<total_amount> KZT:";
        // with null it is "<total_amount>:".
        if (currency != null && !currency.isEmpty()) {
            builder.append(" ");
            builder.append(currency);
        }

        builder.append(":");
        tvTitle.setText(builder.toString());
    }
}
