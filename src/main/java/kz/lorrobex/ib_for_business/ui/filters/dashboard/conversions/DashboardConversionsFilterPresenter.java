/*
 * Moves the single filter key "operation" between the saved parameter map and the view: initValues
 * shows a stored value, and getEnteredParams builds the new map from the spinner.
 */
package kz.lorrobex.ib_for_business.ui.filters.dashboard.conversions;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBasePresenter;

public class DashboardConversionsFilterPresenter extends FilterBasePresenter {
    private DashboardConversionsFilterView view;

    public DashboardConversionsFilterPresenter(DashboardConversionsFilterView view) {
        super(view);

        this.view = view;
    }

    @Override
    protected void initValues(String key, String value) {
        // Keys other than "operation" are ignored.
        switch (key) {
            case "operation": view.showOperation(value); break;
        }
    }

    @Override
    protected Map<String, String> getEnteredParams() {
        Map<String, String> map = new HashMap<>();
        // An empty selection leaves the key out, so the result can be an empty map.
        // getSelectedOperation must not return null.
        if (!view.getSelectedOperation().isEmpty()) { map.put("operation", view.getSelectedOperation()); }

        return map;
    }
}
