/*
 * Hosts the personal-user detail screen. A static factory packs a user id into an Intent, and
 * onCreate reads it back and places a PersonalUserFragment built with that id.
 */
package kz.lorrobex.ib_for_business.ui.manage_personal_users.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class PersonalUserActivity extends DetailBaseActivity {

    private String userId;

    /**
     * Start this screen with this Intent, because handleIntent reads the id back under the same
     * "userId" key. A missing extra leaves userId null.
     */
    public static Intent getIntent(Context context, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);

        Intent intent = new Intent(context, PersonalUserActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.information_of_user);

        handleIntent(getIntent());

        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                userId = intent.getExtras().getString("userId");

            }
        }
    }

    private void initView(Bundle savedInstanceState) {
        // The fragment is added only on a first launch. After recreation the framework restores
        // the existing fragment, which keeps its id through its own saved state.
        if (savedInstanceState == null) {
            replaceFragment(PersonalUserFragment.newInstance(userId));
        }
    }
}
