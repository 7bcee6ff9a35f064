/*
 * A full-screen page for a single statement operation: getIntent packs the operation, its currency
 * and a download flag into intent extras. onCreate reads them back in handleIntent and passes them
 * to a new AccountStatementDetailFragment, which shows the content. The Bundle keys written in
 * getIntent must match those read in handleIntent, or the fields stay null or false.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.statement.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.accounts.OperationList;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class AccountStatementDetailActivity extends DetailBaseActivity {

    private OperationList operationList;
    private Currency currency;
    private boolean downloadAvailableInStatementDetail;

    /**
     * Builds the only intent that carries the extras this activity expects, so callers should
     * start it through here rather than with a bare Intent.
     */
    public static Intent getIntent(Context context, OperationList operationList,
                                   Currency currency, boolean downloadAvailableInStatementDetail) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("operationList", operationList);
        bundle.putParcelable("currency", currency);
        bundle.putBoolean("downloadAvailableInStatementDetail", downloadAvailableInStatementDetail);

        Intent intent = new Intent(context, AccountStatementDetailActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initView, because the fragment is built from these
        // fields.
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    /**
     * With no intent or no extras the fields keep their defaults (null, null, false), and the
     * fragment then shows an empty list.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            operationList = bundle.getParcelable("operationList");
            currency = bundle.getParcelable("currency");
            downloadAvailableInStatementDetail = bundle.getBoolean("downloadAvailableInStatementDetail");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // here too would stack a duplicate on top of it.
        if (savedInstanceState == null) {
            replaceFragment(AccountStatementDetailFragment.newInstance(operationList, currency,
                    downloadAvailableInStatementDetail));
        }
    }

}
