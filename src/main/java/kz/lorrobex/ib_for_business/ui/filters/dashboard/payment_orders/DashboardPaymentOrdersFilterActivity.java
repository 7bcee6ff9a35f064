/*
 * Opens the payment orders filter screen: getIntent packs the previous filter map into the extras,
 * and onCreate reads it into previousParams and builds a DashboardPaymentOrdersFilterFragment from
 * it on first creation.
 */
package kz.lorrobex.ib_for_business.ui.filters.dashboard.payment_orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class DashboardPaymentOrdersFilterActivity extends DetailBaseActivity {

    private Map<String, String> previousParams;

    /**
     * params must be a HashMap or null; any other Map type makes the cast throw
     * ClassCastException.
     */
    public static Intent getIntent(Context context, Map<String, String> params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("previousParams", (HashMap<String, String>)params);

        Intent intent = new Intent(context, DashboardPaymentOrdersFilterActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent is read before initView, which needs previousParams already set.
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // Without extras, previousParams stays null and newInstance receives null.
            previousParams = (Map<String, String>) intent.getExtras().getSerializable("previousParams");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // Skipped on recreation, when savedInstanceState is non-null.
        if (savedInstanceState == null) {
            replaceFragment(DashboardPaymentOrdersFilterFragment.newInstance(previousParams));
        }
    }
}
