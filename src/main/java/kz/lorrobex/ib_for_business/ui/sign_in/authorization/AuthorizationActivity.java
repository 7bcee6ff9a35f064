/*
 * Hosts the password step of sign-in. The static getIntent builds an explicit intent to this
 * activity, and onCreate sets the title and puts AuthorizationFragment in place only on first
 * creation.
 */
package kz.lorrobex.ib_for_business.ui.sign_in.authorization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class AuthorizationActivity extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, AuthorizationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.authorization);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // On recreation the framework restores the fragment that was already added, so a new
        // instance is made only when there is no saved state.
        if (savedInstanceState == null) {
            replaceFragment(AuthorizationFragment.newInstance());
        }
    }
}
