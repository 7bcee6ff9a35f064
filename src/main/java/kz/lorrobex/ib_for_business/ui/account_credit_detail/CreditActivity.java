/*
 * Hosts the credit detail screen. getIntent packs a deal string into the launch extras, and
 * onCreate reads it back and puts a CreditFragment built from it into the shared container layout
 * on first creation only. After a recreation, the fragment carries the deal through its own saved
 * state.
 */
package kz.lorrobex.ib_for_business.ui.account_credit_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.base_activity.BaseActivity;

public class CreditActivity extends BaseActivity {
    private String deal;

    public static Intent getIntent(Context context, String deal) {
        Bundle bundle = new Bundle();
        bundle.putString("deal", deal);

        Intent intent = new Intent(context, CreditActivity.class);
        intent.putExtras(bundle);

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
        if (intent != null && intent.getExtras() != null) {
            deal = intent.getExtras().getString("deal");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // Skipped on recreation so the restored fragment is not replaced by a second copy.
        if (savedInstanceState == null)
            replaceFragment(CreditFragment.newInstance(deal));
    }
}
