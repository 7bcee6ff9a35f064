/*
 * Hosts the security events screen: it sets the title and, only on a fresh start, places a new
 * SecurityEventsFragment that does the listing.
 */
package kz.lorrobex.ib_for_business.ui.security.security_events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class SecurityEventsActivity extends DetailBaseActivity {

    /**
     * Builds an explicit intent for this screen with no extras.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, SecurityEventsActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.security_security_events);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // On recreation the framework restores the fragment added earlier, so adding another here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(SecurityEventsFragment.newInstance());
        }
    }

}
