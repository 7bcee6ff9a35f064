/*
 * Shows the chronology of one document identified by a reference string. getIntent packs the
 * reference under the "reference" extra. onCreate reads it back with handleIntent and then, only
 * on a fresh start, hands it to a new ChronologyFragment.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.chronology;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class ChronologyActivity extends DetailBaseActivity {

    private String reference;

    public static Intent getIntent(Context context, String reference) {
        Bundle bundle = new Bundle();
        bundle.putString("reference", reference);
        Intent myIntent = new Intent(context, ChronologyActivity.class);
        myIntent.putExtras(bundle);
        return myIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.chronology_title);
        // Must run before initView, because the fragment is built from the reference field.
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            reference = intent.getExtras().getString("reference");
        }
    }

    private void initView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            replaceFragment(ChronologyFragment.newInstance(reference));
        }
    }
}
