/*
 * Shows the outcome of a signing request. getIntent packs a SignList into the extras, and onCreate
 * reads it back. On first creation only, onCreate then shows a SignListResultFragment holding that
 * list. Both back and toolbar navigation go to the fragment's openNextActivity, so leaving this
 * screen opens the matching list screen instead of the previous one.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class SignListResultActivity extends DetailBaseActivity {

    private SignList signList;

    public static Intent getIntent(Context context, SignList signList) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("signList", signList);
        Intent intent = new Intent(context, SignListResultActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent must run before the fragment is built, since newInstance takes the signList
        // read here.
        handleIntent(getIntent());
        // After recreation the system restores the existing fragment, so a second copy is not
        // added on top of it.
        if (savedInstanceState == null) {
            replaceFragment(SignListResultFragment.newInstance(signList));
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            signList = bundle.getParcelable("signList");
        }
    }

    @Override
    public void onToolbarNavigationClickListener() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = findFragmentById();
        // If the fragment chose no list kind, openNextActivity does nothing and the activity stays
        // open.
        if (fragment != null && fragment instanceof SignListResultFragment) {
            ((SignListResultFragment) fragment).openNextActivity();
        } else {
            super.onBackPressed();
        }
    }
}
