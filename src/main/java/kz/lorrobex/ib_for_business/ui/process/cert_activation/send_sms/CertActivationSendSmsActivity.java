/*
 * Hosts the certificate-activation phone screen: getIntent stores an optional message that
 * onCreate reads back, adds the fragment on first creation, and shows the message in an error
 * dialog.
 */
package kz.lorrobex.ib_for_business.ui.process.cert_activation.send_sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class CertActivationSendSmsActivity extends DetailBaseActivity {

    private String message;

    /**
     * The message goes under the key "message", the same key handleIntent reads; a null message
     * means no dialog is shown.
     */
    public static Intent getIntent(Context context, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);

        Intent intent = new Intent(context, CertActivationSendSmsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());

        if (savedInstanceState == null) {
            replaceFragment(CertActivationSendSmsFragment.newInstance());
        }
        // Unlike the fragment, the dialog appears on every onCreate, including after a rotation,
        // because message is re-read from the intent each time.
        if (message != null) {
            showErrorDialog(message);
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            message = bundle.getString("message");
        }
    }
}
