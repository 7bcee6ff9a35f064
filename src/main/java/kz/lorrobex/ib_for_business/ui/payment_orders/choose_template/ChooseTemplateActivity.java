/*
 * A detail screen that hosts ChooseTemplateFragment. getIntent builds the intent that opens it.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.choose_template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class ChooseTemplateActivity extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, ChooseTemplateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // The fragment is added only on first creation. After recreation the fragment manager
        // brings back the existing one, and adding a new one would stack a second fragment.
        if (savedInstanceState == null) {
            replaceFragment(ChooseTemplateFragment.newInstance());
        }
    }
}
