/*
 * Hosts AccountFragment in a single container layout. getIntent packs the iban and account type
 * into extras, and onCreate reads them back. The fragment is added only on first creation, because
 * after recreation the fragment manager restores the fragment it already holds.
 */
package kz.lorrobex.ib_for_business.ui.account_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.base_activity.BaseActivity;

public class AccountActivity extends BaseActivity {
    
    private String iban;
    private int accountType;

    /**
     * The extra keys must match the ones read in handleIntent.
     */
    public static Intent getIntent(Context context, String iban, int accountType) {
        Bundle params = new Bundle();
        params.putString("iban", iban);
        params.putInt("accountType", accountType);
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtras(params);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        if (intent != null
                && intent.getExtras() != null) {
            Bundle arguments = intent.getExtras();
            iban = arguments.getString("iban");
            // If the extra is absent, getInt returns 0 and the fragment gets account type 0.
            accountType = arguments.getInt("accountType");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // On recreation this step is skipped, so a second fragment is not stacked over the
        // restored one.
        if (savedInstanceState == null) {
            replaceFragment(AccountFragment.newInstance(iban, accountType));
        }
    }
}
