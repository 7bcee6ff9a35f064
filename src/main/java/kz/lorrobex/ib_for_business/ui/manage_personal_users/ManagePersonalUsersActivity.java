/*
 * Hosts the personal-users list screen: it sets the title and, on first creation only, places a
 * ManagePersonalUsersFragment through replaceFragment, while getIntent builds the intent that
 * opens it.
 */
package kz.lorrobex.ib_for_business.ui.manage_personal_users;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class ManagePersonalUsersActivity extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, ManagePersonalUsersActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.security_manage_personal_users);

        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // On recreation the fragment restored by the system is kept, so a second copy is not
        // stacked on top of it.
        if (savedInstanceState == null) {
            replaceFragment(ManagePersonalUsersFragment.newInstance());
        }
    }
}
