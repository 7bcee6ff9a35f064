/*
 * Hosts the signing screen. getIntent stores the DocsForSign in the extras under the key that
 * handleIntent reads back. onCreate sets the title and, on first creation only, shows a
 * SignXmlFragment built from those documents.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.sign_document.DocsForSign;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class SignXmlActivity extends DetailBaseActivity {

    private DocsForSign docsForSign;

    public static Intent getIntent(Context context, DocsForSign docsForSign) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("docsForSign", docsForSign);
        Intent intent = new Intent(context, SignXmlActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.docs_sign);
        // handleIntent runs before initView so that docsForSign is set when the fragment is
        // created.
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            docsForSign = bundle.getParcelable("docsForSign");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // On recreation the restored fragment takes its documents from its own saved state, so no
        // new fragment is added.
        if (savedInstanceState == null) {
            replaceFragment(SignXmlFragment.newInstance(docsForSign));
        }
    }
}
