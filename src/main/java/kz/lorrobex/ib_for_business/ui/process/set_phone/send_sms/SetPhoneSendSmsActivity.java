/*
 * First step of setting a phone. getIntent can carry an optional message. onCreate adds a
 * SetPhoneSendSmsFragment on first creation and, when a message was passed, shows it through
 * showErrorDialog.
 */
package kz.lorrobex.ib_for_business.ui.process.set_phone.send_sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class SetPhoneSendSmsActivity extends DetailBaseActivity {

    private String message;

    public static Intent getIntent(Context context, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);

        Intent intent = new Intent(context, SetPhoneSendSmsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());

        // Skipped on recreation, because the framework restores the earlier fragment and adding
        // one would duplicate it.
        if (savedInstanceState == null) {
            replaceFragment(SetPhoneSendSmsFragment.newInstance());
        }

        // This sits outside the saved-state check, so the message dialog is shown again on every
        // onCreate, including after recreation.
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
