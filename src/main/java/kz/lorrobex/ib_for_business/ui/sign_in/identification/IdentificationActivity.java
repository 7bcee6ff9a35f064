/*
 * Hosts the certificate-based identification step of sign-in. The static getIntent builds an
 * explicit intent to this activity, and onCreate sets the title and puts IdentificationFragment in
 * place only when there is no saved state.
 */
package kz.lorrobex.ib_for_business.ui.sign_in.identification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class IdentificationActivity extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, IdentificationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.identification);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // When state is being restored, the framework brings back the fragment that was already
        // added, so a fresh instance is created only the first time.
        if (savedInstanceState == null) {
            replaceFragment(IdentificationFragment.newInstance());
        }
    }
}
