/*
 * Hosts the SMS confirmation step. Callers build the launch intent with getIntent, which packs the
 * sign list and the signed-documents JSON text into extras. onCreate reads them back and passes
 * them to a SignListSmsFragment.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class SignListSmsActivity extends DetailBaseActivity {

    private SignList signList;
    private String signedDocsJsonObjectInString;

    public static Intent getIntent(Context context, SignList signList, String signedDocsJsonObjectInString) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("signList", signList);
        bundle.putString("signedDocsJsonObjectInString", signedDocsJsonObjectInString);

        Intent intent = new Intent(context, SignListSmsActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before the fragment is made, because the fragment receives these two
        // fields as arguments.
        handleIntent(getIntent());

        // After recreation the fragment manager already holds the restored fragment, so a fresh
        // one is only placed on first creation.
        if (savedInstanceState == null) {
            replaceFragment(SignListSmsFragment.newInstance(signList, signedDocsJsonObjectInString));
        }
    }

    private void handleIntent(Intent intent) {
        // Without extras both fields stay null and the fragment is built with nulls.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();

            signList = bundle.getParcelable("signList");
            signedDocsJsonObjectInString = bundle.getString("signedDocsJsonObjectInString");
        }
    }
}
