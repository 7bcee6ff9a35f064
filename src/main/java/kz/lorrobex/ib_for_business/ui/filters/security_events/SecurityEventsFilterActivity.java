/*
 * Hosts the security-events filter screen. getIntent packs the caller's current filter map into
 * the extras under "previousParams", and onCreate reads it back into previousParams. On first
 * creation only, it installs a SecurityEventsFilterFragment built from that map. When a saved
 * state exists, Android restores the fragment by itself, so no second copy is added.
 */
package kz.lorrobex.ib_for_business.ui.filters.security_events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class SecurityEventsFilterActivity extends DetailBaseActivity {

    public static Intent getIntent(Context context, Map<String, String> params) {
        Bundle args = new Bundle();
        // The cast requires params to be a HashMap or null, since a HashMap is Serializable and
        // can go into the Bundle.
        args.putSerializable("previousParams", (HashMap<String, String>) params);

        Intent intent = new Intent(context, SecurityEventsFilterActivity.class);
        intent.putExtras(args);

        return intent;
    }

    private Map<String, String> previousParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.filter);

        // This must run before initView so that previousParams is filled when the fragment is
        // built.
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        // With no extras, previousParams stays null and the fragment receives null.
        if ((intent != null) && (intent.getExtras() != null)) {
            previousParams = (Map<String, String>) intent.getExtras().getSerializable("previousParams");
        }
    }

    private void initView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            replaceFragment(SecurityEventsFilterFragment.newInstance(previousParams));
        }
    }

}
