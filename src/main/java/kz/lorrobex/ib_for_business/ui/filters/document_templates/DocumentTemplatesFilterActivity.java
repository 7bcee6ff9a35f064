/*
 * Hosts the document-template filter screen by carrying the caller's current filter map into a
 * DocumentTemplatesFilterFragment. getIntent stores the map as a Serializable extra under
 * "previousParams", and handleIntent reads it back under the same key. initView then creates the
 * fragment on first creation.
 */
package kz.lorrobex.ib_for_business.ui.filters.document_templates;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class DocumentTemplatesFilterActivity extends DetailBaseActivity {

    private Map<String, String> previousParams;

    /**
     * The map must be a HashMap or null, because it is cast to HashMap before being stored as a
     * Serializable extra.
     */
    public static Intent getIntent(Context context, Map<String, String> previousParams) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("previousParams", (HashMap<String, String>) previousParams);

        Intent intent = new Intent(context, DocumentTemplatesFilterActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.filter);
        // This calls the inherited no-argument Activity.getIntent(), not the static overload
        // above.
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // previousParams stays null when the Intent carries no extras, and the cast is
            // unchecked.
            previousParams = (Map<String, String>) intent.getExtras().getSerializable("previousParams");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // After recreation the framework restores the fragment already attached, so a new fragment
        // is built only on first creation.
        if (savedInstanceState == null) {
            replaceFragment(DocumentTemplatesFilterFragment.newInstance(previousParams));
        }

    }
}
