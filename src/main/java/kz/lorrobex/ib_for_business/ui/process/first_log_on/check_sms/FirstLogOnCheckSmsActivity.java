/*
 * Hosts the first-logon SMS code screen: getIntent packs phone and password under the keys that
 * handleIntent reads, and onCreate passes them to a new fragment on first creation.
 */
package kz.lorrobex.ib_for_business.ui.process.first_log_on.check_sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class FirstLogOnCheckSmsActivity extends DetailBaseActivity {

    private String phone;
    private String password;

    public static Intent getIntent(Context context, String phone, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("password", password);

        Intent intent = new Intent(context, FirstLogOnCheckSmsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());

        // After a recreation the fragment manager restores the existing fragment with its own
        // arguments, so the intent values don't need to be passed again.
        if (savedInstanceState == null) {
            replaceFragment(FirstLogOnCheckSmsFragment.newInstance(phone, password));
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
