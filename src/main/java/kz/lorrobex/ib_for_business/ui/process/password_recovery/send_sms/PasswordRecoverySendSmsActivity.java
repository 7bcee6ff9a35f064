/*
 * Hosts the password-recovery SMS request screen, which asks for a phone, a new password and its
 * confirmation; getIntent adds no extras.
 */
package kz.lorrobex.ib_for_business.ui.process.password_recovery.send_sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class PasswordRecoverySendSmsActivity extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, PasswordRecoverySendSmsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means recreation, where the system restores the fragment added earlier,
        // so a new one is added only on first creation.
        if (savedInstanceState == null) {
            replaceFragment(PasswordRecoverySendSmsFragment.newInstance());
        }
    }
}
