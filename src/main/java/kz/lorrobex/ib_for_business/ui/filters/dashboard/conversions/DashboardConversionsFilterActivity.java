/*
 * Opens the conversions filter screen: getIntent packs the caller's previous filter map into the
 * intent extras, and onCreate reads it back into previousParams and hands it to a new
 * DashboardConversionsFilterFragment, but only on first creation.
 */
package kz.lorrobex.ib_for_business.ui.filters.dashboard.conversions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class DashboardConversionsFilterActivity extends DetailBaseActivity {

    private Map<String, String> previousParams;

    /**
     * params must be a HashMap or null, because the cast throws ClassCastException for any other
     * Map type.
     */
    public static Intent getIntent(Context context, Map<String, String> params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("previousParams", (HashMap<String, String>)params);

        Intent intent = new Intent(context, DashboardConversionsFilterActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.filter);
        // handleIntent runs first so that previousParams is set before initView builds the
        // fragment from it.
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // Without extras, previousParams stays null and the fragment receives null.
            previousParams = (Map<String, String>)intent.getExtras().getSerializable("previousParams");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // On recreation savedInstanceState is non-null, so the fragment is not built a second time
        // here.
        if (savedInstanceState == null) {
            replaceFragment(DashboardConversionsFilterFragment.newInstance(previousParams));
        }
    }

}
