/*
 * Hosts the SMS code check screen. It reads the phone number from its launch intent and, on a
 * fresh start only, shows a CertActivationCheckSmsFragment built with that number.
 */
package kz.lorrobex.ib_for_business.ui.process.cert_activation.check_sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class CertActivationCheckSmsActivity extends DetailBaseActivity {

    private String phone;

    /**
     * Packs the phone under the "phone" key that handleIntent reads back.
     */
    public static Intent getIntent(Context context, String phone){
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);

        Intent intent = new Intent(context, CertActivationCheckSmsActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());

        // Skipped on recreation, where the fragment manager restores the fragment that is already
        // there.
        if (savedInstanceState == null) {
            replaceFragment(CertActivationCheckSmsFragment.newInstance(phone));
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            phone = intent.getExtras().getString("phone");
        }
    }
}
