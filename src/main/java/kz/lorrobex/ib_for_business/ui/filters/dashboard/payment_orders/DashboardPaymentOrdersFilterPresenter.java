/*
 * Translates between the saved filter map and the payment orders view for the one key "operation".
 * initValues pushes a stored value to the view, and getEnteredParams reads the spinner into a new
 * map.
 */
package kz.lorrobex.ib_for_business.ui.filters.dashboard.payment_orders;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBasePresenter;

public class DashboardPaymentOrdersFilterPresenter extends FilterBasePresenter {
    private DashboardPaymentOrdersFilterView view;

    public DashboardPaymentOrdersFilterPresenter(DashboardPaymentOrdersFilterView view) {
        super(view);

        this.view = view;
    }

    @Override
    protected void initValues(String key, String value) {
        // Any key other than "operation" is ignored.
        switch (key) {
            case "operation": view.showOperation(value); break;
        }
    }

    @Override
    protected Map<String, String> getEnteredParams() {
        Map<String, String> map = new HashMap<>();
        // The key is added only for a non-empty selection, so the map can come back empty. The
        // view must not return null here.
        if (!view.getSelectedOperation().isEmpty()) { map.put("operation", view.getSelectedOperation()); }

        return map;
    }
}
