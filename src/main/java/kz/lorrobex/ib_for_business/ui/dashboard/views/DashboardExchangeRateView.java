/*
 * Dashboard card listing exchange rates, one row per rate. After DashboardParentView inflates the
 * shared template, this card sets its title and inflates a body that holds a single container.
 * initContent rebuilds that container from a DashboardRates model, creating one ExchangeRateView
 * for each ExchangeRate.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardRates;
import kz.lorrobex.ib_for_business.data.models.dashboard.ExchangeRate;

public class DashboardExchangeRateView extends DashboardParentView {

    /**
     * Holds only the rate rows; they are rebuilt on every initContent call.
     */
    private ViewGroup vgExchangeRates;

    public DashboardExchangeRateView(Context context) {
        super(context);
        inflate();
    }

    public DashboardExchangeRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public DashboardExchangeRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private methods
    ///////////////////////////////////////////////////////////////////////////

    private void inflate() {
        setTitle(getContext().getString(R.string.dashboard_rates));
        inflateBodyView(R.layout.v_dashboard_exchange_rates);
        initView();
    }

    private void initView() {
        vgExchangeRates = findViewById(R.id.vg_exchange_rates);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interface methods
    ///////////////////////////////////////////////////////////////////////////

    public void initContent(DashboardRates dashboardRates) {
        // Cleared first so repeated calls replace rows instead of appending them: three rates
        // followed by a call with two leaves two rows, not five. A null model or a null list
        // leaves the card empty.
        vgExchangeRates.removeAllViews();
        if (dashboardRates != null && dashboardRates.getExchangeRatesList() != null) {
            for (ExchangeRate exchangeRate : dashboardRates.getExchangeRatesList()) {
                vgExchangeRates.addView(getView(exchangeRate));
            }
        }
    }

    private View getView(ExchangeRate exchangeRate) {
        // A new row is built on every call. List elements must be non-null, because
        // ExchangeRateView.initContent reads from the rate without checking it.
        ExchangeRateView exchangeRateView = new ExchangeRateView(getContext());
        exchangeRateView.initContent(exchangeRate);
        return exchangeRateView;
    }
}
