/*
 * Screen that hosts the account filter fragment and hands it the filter parameters passed in by
 * the caller.
 */
package kz.lorrobex.ib_for_business.ui.filters.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class AccountFilterActivity extends DetailBaseActivity {

    private Map<String, String> previousParams;

    public static Intent getIntent(Context context, Map<String, String> previousParams, int selectedValueQueue) {

        Bundle bundle = new Bundle();
        // The map is stored as a Serializable HashMap, so callers must pass a HashMap or null.
        bundle.putSerializable("previousParams", (HashMap<String, String >) previousParams);

        Intent intent = new Intent(context, AccountFilterActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the fragment is built so it gets the passed parameters; previousParams stays
        // null when there are no extras.
        handleIntent(getIntent());
        if (savedInstanceState == null) {
            // Added only on first creation; after recreation the restored fragment is kept.
            replaceFragment(AccountFilterFragment.newInstance(previousParams));
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            previousParams = (Map<String, String>) intent.getExtras().getSerializable("previousParams");
        }
    }

}
