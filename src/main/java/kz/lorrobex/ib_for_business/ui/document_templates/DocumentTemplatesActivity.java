/*
 * Screen hosting the document templates list: init places a new DocumentTemplatesFragment, and a
 * new intent delivered to the running activity is forwarded to that fragment so it loads its data
 * again.
 */
package kz.lorrobex.ib_for_business.ui.document_templates;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import kz.lorrobex.ib_for_business.ui.menu.MenuActivity;

public class DocumentTemplatesActivity extends MenuActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, DocumentTemplatesActivity.class);
        return intent;
    }

    @Override
    protected void init() {
        replaceFragment(DocumentTemplatesFragment.newInstance());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Fragment fragment = findFragmentById();
        // instanceof already rejects null, so the call is skipped when there is no fragment or a
        // different one.
        if (fragment != null && fragment instanceof DocumentTemplatesFragment) {
            ((DocumentTemplatesFragment) fragment).onNewIntent();
        }
    }
}
