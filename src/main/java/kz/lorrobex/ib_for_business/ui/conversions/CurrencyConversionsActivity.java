/*
 * Menu-based screen that hosts CurrencyConversionsFragment. It opens either plainly or in
 * operation mode with an operation string. handleIntent copies the extras into fields before
 * super.onCreate runs, so init can pass them to the fragment. Operation mode also switches the
 * toolbar to the detail style. Each restart starts the document-unlocking service.
 */
package kz.lorrobex.ib_for_business.ui.conversions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import kz.lorrobex.ib_for_business.ui.forms.services.UnlockDocumentsIntentService;
import kz.lorrobex.ib_for_business.ui.menu.MenuActivity;

public class CurrencyConversionsActivity extends MenuActivity {

    private boolean isOperation;
    private String operation;

    public static Intent getIntent(Context context) {
        return new Intent(context, CurrencyConversionsActivity.class);
    }

    /**
     * In operation mode the extras set isOperation to true and carry the operation string. The
     * plain getIntent adds no extras, so handleIntent skips them and the fields stay false and
     * null.
     */
    public static final Intent getIntent(Context context, String operation) {
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isOperation", true);
        mBundle.putString("operation", operation);
        Intent intent = new Intent(context, CurrencyConversionsActivity.class);
        intent.putExtras(mBundle);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        handleIntent(getIntent());
        super.onCreate(savedInstanceState);
        if (isOperation) {
            setDetailActivityToolbarStyle();
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            isOperation = bundle.getBoolean("isOperation");
            operation = bundle.getString("operation");
        }
    }

    @Override
    protected void init() {
        replaceFragment(CurrencyConversionsFragment.newInstance(isOperation, operation));
    }

    /**
     * The new intent goes to the current fragment only if that fragment is a
     * CurrencyConversionsFragment. The new intent's extras are not read again here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Fragment fragment = findFragmentById();
        if (fragment != null && fragment instanceof CurrencyConversionsFragment) {
            ((CurrencyConversionsFragment) fragment).onNewIntent();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Every time this screen comes back after being stopped, it starts
        // UnlockDocumentsIntentService.
        startService(UnlockDocumentsIntentService.getIntent(this));
    }
}
