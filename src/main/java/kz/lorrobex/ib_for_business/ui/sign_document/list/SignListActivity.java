/*
 * Hosts the screen that lists documents awaiting signature. It reads a SignList from the
 * "signList" parcelable extra made by getIntent and hands it to a SignListFragment. The fragment
 * is added only on a fresh start, so a recreated activity keeps the fragment the system restored.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class SignListActivity extends DetailBaseActivity {
    private SignList signList;

    /**
     * Builds the launch intent for this screen. The key "signList" must match the one handleIntent
     * reads back.
     */
    public static Intent getIntent(Context context, SignList signList) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("signList", signList);

        Intent intent = new Intent(context, SignListActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.docs_sign);

        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        // With no intent or no extras, signList stays null and the fragment is created with null.
        if (intent != null && intent.getExtras() != null) {
            signList = intent.getExtras().getParcelable("signList");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // After recreation the fragment is restored by the framework and takes signList from its
        // own saved state, so adding a new one here would stack a second copy.
        if (savedInstanceState == null) {
            replaceFragment(SignListFragment.newInstance(signList));
        }
    }
}
