/*
 * Shows the payment orders screen by placing a PaymentOrdersFragment, either in plain mode or in
 * an operation mode that is carried in intent extras. The two extras are read into fields before
 * the base activity is created, and init hands them to the fragment. Later intents delivered to
 * the running activity are passed on to the fragment. Each restart also starts
 * UnlockDocumentsIntentService.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import kz.lorrobex.ib_for_business.ui.forms.services.UnlockDocumentsIntentService;
import kz.lorrobex.ib_for_business.ui.menu.MenuActivity;

public class PaymentOrdersActivity extends MenuActivity {

    private boolean isOperation;
    private String operation;

    /**
     * No extras are attached, so handleIntent leaves isOperation false and operation null.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, PaymentOrdersActivity.class);
    }

    /**
     * The bundle keys must match the ones read in handleIntent. This overload always sets
     * isOperation to true.
     */
    public static final Intent getIntent(Context context, String operation) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOperation", true);
        bundle.putString("operation", operation);
        Intent intent = new Intent(context, PaymentOrdersActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields already hold their values for any
        // setup the base class runs, including the fragment built in init.
        handleIntent(getIntent());
        super.onCreate(savedInstanceState);

        if (isOperation) {
            setDetailActivityToolbarStyle();
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // A missing key reads as false here, and as null for the operation string.
            isOperation = bundle.getBoolean("isOperation");
            operation = bundle.getString("operation");
        }
    }

    @Override
    protected void init() {
        replaceFragment(PaymentOrdersFragment.newInstance(isOperation, operation));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The activity's own fields are not re-read from the new intent. Only a
        // PaymentOrdersFragment found in the container is told, so it can react.
        Fragment fragment = findFragmentById();
        if (fragment != null && fragment instanceof PaymentOrdersFragment) {
            ((PaymentOrdersFragment) fragment).onNewIntent();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs on every return to this activity from a stopped state, not on first creation.
        startService(UnlockDocumentsIntentService.getIntent(this));
    }
}
