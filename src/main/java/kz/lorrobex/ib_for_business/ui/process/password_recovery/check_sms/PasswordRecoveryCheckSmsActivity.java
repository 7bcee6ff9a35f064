/*
 * Hosts the password-recovery code-check screen. getIntent packs phone and password as extras, and
 * onCreate reads them back and passes them to PasswordRecoveryCheckSmsFragment on a fresh start.
 */
package kz.lorrobex.ib_for_business.ui.process.password_recovery.check_sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class PasswordRecoveryCheckSmsActivity extends DetailBaseActivity {

    private String phone;
    private String password;

    /**
     * The keys "phone" and "password" must match those read in handleIntent.
     */
    public static Intent getIntent(Context context, String phone, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("password", password);
        Intent intent = new Intent(context, PasswordRecoveryCheckSmsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        // On recreation the restored fragment brings its own argument bundle, so the extras are
        // not passed again.
        if (savedInstanceState == null) {
            replaceFragment(PasswordRecoveryCheckSmsFragment.newInstance(phone, password));
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            phone = bundle.getString("phone");
            password = bundle.getString("password");
        }
    }

}
