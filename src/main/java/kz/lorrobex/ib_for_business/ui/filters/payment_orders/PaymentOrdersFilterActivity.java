/*
 * Opens the payment-order filter screen. A caller builds the launch Intent with the previously
 * applied filter parameters and a currency list. onCreate unpacks both from the extras and, on a
 * fresh start, hands them to a new PaymentOrdersFilterFragment, which holds the form itself.
 */
package kz.lorrobex.ib_for_business.ui.filters.payment_orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class PaymentOrdersFilterActivity extends DetailBaseActivity {
    private Map<String, String> previousParams;
    private ArrayList<Currency> currencies;

    public static Intent getIntent(Context context,
                                   Map<String, String> previousParams,
                                   List<Currency> currencies) {
        Bundle b = new Bundle();
        // The casts require the caller to pass a HashMap and an ArrayList of Parcelable
        // currencies; any other Map or List implementation fails here with a ClassCastException.
        b.putSerializable("previousParams", (HashMap<String, String>) previousParams);
        b.putParcelableArrayList("currencies", (ArrayList<? extends Parcelable>) currencies);
        Intent i = new Intent(context, PaymentOrdersFilterActivity.class);
        i.putExtras(b);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.filter);
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent i) {
        // Without extras both fields stay null, and the fragment is created with null parameters
        // and no currencies.
        if (i != null && i.getExtras() != null) {
            Bundle b = i.getExtras();
            previousParams = (Map<String, String>) b.getSerializable("previousParams");
            currencies = b.getParcelableArrayList("currencies");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the existing fragment, so a new one is only
        // added on first creation.
        if (savedInstanceState == null) {
            replaceFragment(PaymentOrdersFilterFragment.newInstance(previousParams, currencies));
        }
    }
}
