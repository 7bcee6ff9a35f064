/*
 * Settings activity that shows a SettingsFragment in the menu host and forwards each new intent to
 * it, so the fragment can reload its bot data.
 */
package kz.lorrobex.ib_for_business.ui.settings;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import kz.lorrobex.ib_for_business.ui.menu.MenuActivity;

public class SettingsActivity extends MenuActivity {

    @Override
    protected void init() {
        replaceFragment(SettingsFragment.newInstance());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a SettingsFragment found in the container is told of the new intent; an empty
        // container or any other fragment leaves it unhandled here.
        Fragment fragment = findFragmentById();
        if (fragment != null) {
            if (fragment instanceof SettingsFragment) {
                ((SettingsFragment) fragment).onNewIntent();
            }
        }
    }
}
