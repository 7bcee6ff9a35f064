/*
 * Opens a reference-list screen: getIntent packs a form type and a parameter name, onCreate reads
 * them back, and on first creation they are passed to a new ReferenceFragment through the base
 * class's replaceFragment.
 */
package kz.lorrobex.ib_for_business.ui.forms.references;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class ReferenceActivity extends DetailBaseActivity {

    private String formType;
    private String paramName;

    public static Intent getIntent(Context context, String formType, String paramName) {
        Bundle bundle = new Bundle();
        bundle.putString("formType", formType);
        bundle.putString("paramName", paramName);
        Intent intent = new Intent(context, ReferenceActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is handled first, so both fields are set when the fragment is built; without
        // extras they stay null.
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            formType = bundle.getString("formType");
            paramName = bundle.getString("paramName");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the existing fragment, so adding a second
        // one is skipped.
        if (savedInstanceState == null) {
            replaceFragment(ReferenceFragment.newInstance(formType, paramName));
        }
    }
}
