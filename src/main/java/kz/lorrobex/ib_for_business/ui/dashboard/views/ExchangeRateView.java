/*
 * One row of the rates card: currency code, buying rate and selling rate. The constructor inflates
 * the row layout into this LinearLayout and binds the three text views. initContent fills them
 * from an ExchangeRate and puts "-" in any column whose source value is missing.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.dashboard.ExchangeRate;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

public class ExchangeRateView extends LinearLayout {
    
    private TextView tvCurrency;
    private TextView tvBuy;
    private TextView tvSell;

    public ExchangeRateView(Context context) {
        super(context);
        inflate();
    }

    public ExchangeRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ExchangeRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Private methods
    ///////////////////////////////////////////////////////////////////////////
    
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.v_dashboard_exchange_rate_item, this);
        initView();
    }

    private void initView() {
        tvCurrency = findViewById(R.id.tv_currency);
        tvBuy = findViewById(R.id.tv_buy);
        tvSell = findViewById(R.id.tv_sell);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Interface methods
    ///////////////////////////////////////////////////////////////////////////

    public void initContent(ExchangeRate exchangeRate) {
        // The rate itself must be non-null. The code is shown only when both the currency object
        // and its code are present; if either is missing, the column shows "-".
        if (exchangeRate.getCurrency() != null && exchangeRate.getCurrency().getCode() != null) {
            tvCurrency.setText(exchangeRate.getCurrency().getCode());
        } else {
            tvCurrency.setText("-");
        }

        // BigDecimalUtils.format is reached only for a present value; a null buying rate takes the
        // "-" branch instead.
        if (exchangeRate.getBuy() != null) {
            String formattedBuyingRate = BigDecimalUtils.format(exchangeRate.getBuy());
            tvBuy.setText(formattedBuyingRate);
        } else {
            tvBuy.setText("-");
        }

        // Same rule as the buying rate but checked on its own, so a row can show a buying rate
        // with "-" for selling.
        if (exchangeRate.getSell() != null) {
            String formattedSellingRate = BigDecimalUtils.format(exchangeRate.getSell());
            tvSell.setText(formattedSellingRate);
        } else {
            tvSell.setText("-");
        }
    }
}
