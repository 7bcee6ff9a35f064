/*
 * Hosts the first-logon form screen. getIntent packs an optional message into the extras, onCreate
 * reads it back and adds the form fragment only on a fresh start, and a non-null message is then
 * shown as an error dialog.
 */
package kz.lorrobex.ib_for_business.ui.process.first_log_on.send_sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class FirstLogOnSendSmsActivity extends DetailBaseActivity {

    @Nullable
    private String message;

    /**
     * The key "message" must match the one read in handleIntent; a null message is stored as-is
     * and later suppresses the dialog.
     */
    public static Intent getIntent(Context context, @Nullable String message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        Intent intent = new Intent(context, FirstLogOnSendSmsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        // Skipped when restoring state, because the fragment manager recreates the earlier
        // fragment by itself.
        if (savedInstanceState == null) {
            replaceFragment(FirstLogOnSendSmsFragment.newInstance());
        }

        // getIntent returns the same intent after recreation, so on a rotation the dialog is shown
        // again.
        if (message != null) {
            showErrorDialog(message);
        }

    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            message = intent.getExtras().getString("message");
        }
    }
}
