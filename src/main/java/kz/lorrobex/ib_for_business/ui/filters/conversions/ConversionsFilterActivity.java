/*
 * Hosts the conversions filter: it reads the previous filter and the currency list from its launch
 * intent and places a ConversionsFilterFragment holding both.
 */
package kz.lorrobex.ib_for_business.ui.filters.conversions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class ConversionsFilterActivity extends DetailBaseActivity {

    private Map<String,String> previousParams;
    private ArrayList<Currency> currencies;

    /**
     * previousParams must be a HashMap or null and currencies an ArrayList or null, or the casts
     * throw.
     */
    public static Intent getIntent(Context context, Map<String,String> previousParams, List<Currency> currencies){
        Bundle bundle = new Bundle();
        bundle.putSerializable("previousParams", (HashMap)previousParams);
        bundle.putParcelableArrayList("currencies", (ArrayList) currencies);

        Intent intent = new Intent(context, ConversionsFilterActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent){
        // Without extras both fields stay null and the fragment opens with no saved values and the
        // default currency lists.
        if(intent != null && intent.getExtras() != null){
            Bundle args = intent.getExtras();

            previousParams = (Map<String,String>) args.getSerializable("previousParams");
            currencies = args.getParcelableArrayList("currencies");
        }
    }

    private void initView(Bundle savedInstanceState){
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
            replaceFragment(ConversionsFilterFragment.newInstance(previousParams, currencies));
        }
    }
}
