/*
 * Hosts the personal-users filter. The launch intent carries the previous filter map, and on first
 * creation a ManagePersonalUsersFilterFragment is built from that map.
 */
package kz.lorrobex.ib_for_business.ui.filters.manage_personal_users;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class ManagePersonalUsersFilterActivity extends DetailBaseActivity {
    private Map<String, String> previousParams;

    public static Intent getIntent(Context context,
                                   Map<String, String> previousParams) {
        Bundle bundle = new Bundle();
        // The map is cast to HashMap so it can be stored as a Serializable; a non-null map of
        // another Map type fails this cast with a ClassCastException.
        bundle.putSerializable("previousParams", (HashMap) previousParams);
        Intent intent = new Intent(context, ManagePersonalUsersFilterActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // If the intent has no extras, previousParams stays null and the fragment is built
            // with null.
            previousParams = (Map<String, String>) bundle.getSerializable("previousParams");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // On recreation the fragment manager already holds the fragment, so only a fresh start
        // adds one.
        if (savedInstanceState == null)
            replaceFragment(ManagePersonalUsersFilterFragment.newInstance(previousParams));
    }
}
