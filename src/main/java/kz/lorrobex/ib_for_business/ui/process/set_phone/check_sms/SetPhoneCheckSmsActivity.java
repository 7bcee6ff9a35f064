/*
 * Hosts the confirmation-code step: getIntent packs the phone into the extras, and onCreate reads
 * it back and hands it to a new SetPhoneCheckSmsFragment, but only on first creation.
 */
package kz.lorrobex.ib_for_business.ui.process.set_phone.check_sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class SetPhoneCheckSmsActivity extends DetailBaseActivity {

    private String phone;

    public static Intent getIntent(Context context, String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);

        Intent intent = new Intent(context, SetPhoneCheckSmsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());

        // A non-null saved state means the framework restores the earlier fragment itself, so
        // adding another one here would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(SetPhoneCheckSmsFragment.newInstance(phone));
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // Stays null when the intent carries no extras, and that null is passed on to the
            // fragment.
            phone = bundle.getString("phone");
        }
    }

}
