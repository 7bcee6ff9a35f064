/*
 * Security screen hosted in MenuActivity's frame with the security title. MenuActivity's init hook
 * fills the frame with SecurityFragment.
 */
package kz.lorrobex.ib_for_business.ui.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.menu.MenuActivity;

/**
 * Opened through getIntent, which sets no extras or flags.
 */
public class SecurityActivity extends MenuActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, SecurityActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.security);
    }

    @Override
    protected void init() {
        replaceFragment(SecurityFragment.newInstance());
    }
}
