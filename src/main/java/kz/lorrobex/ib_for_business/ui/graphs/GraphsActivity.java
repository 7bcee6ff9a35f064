/*
 * Hosts the graphs screen inside the MenuActivity shell and forwards each new intent to it so that
 * the charts reload.
 */
package kz.lorrobex.ib_for_business.ui.graphs;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import kz.lorrobex.ib_for_business.ui.menu.MenuActivity;

public class GraphsActivity extends MenuActivity {

    @Override
    protected void init() {
        replaceFragment(GraphsFragment.newInstance());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Fragment fragment = findFragmentById();

        // Only a GraphsFragment in the container is notified; with any other fragment or with
        // none, the intent is not passed on.
        if (fragment != null && fragment instanceof GraphsFragment) {
            ((GraphsFragment) fragment).onNewIntent();
        }
    }
}
