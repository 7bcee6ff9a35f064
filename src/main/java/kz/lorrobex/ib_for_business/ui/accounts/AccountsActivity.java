package kz.lorrobex.ib_for_business.ui.accounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;
import kz.lorrobex.ib_for_business.ui.menu.MenuActivity;

/**
 * Home screen after sign-in: the accounts overview inside the navigation drawer. Push
 * notifications reach it with an "action" extra: 1 switches to the notification's organization,
 * 2 hands the notification to the notification handler.
 */
public class AccountsActivity extends MenuActivity {

    /**
     * An existing instance is brought to the top and gets the intent through onNewIntent.
     */
    public static Intent getIntent(Context context, EventNotification eventNotification, int action) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("notification", eventNotification);
        bundle.putInt("action", action);
        Intent intent = new Intent(context, AccountsActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Used after sign-in. NEW_TASK lets this be started from a context that is not an activity;
     * callers finish their own screen.
     */
    public static Intent getIntentNewTask(Context context) {
        Intent intent = new Intent(context, AccountsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * After onStart, so that the drawer's OrganizationsFragment has its presenter for action 1.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    /**
     * Returns true only when the intent carried action 1 or 2.
     */
    private boolean handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            EventNotification eventNotification = bundle.getParcelable("notification");
            switch (bundle.getInt("action")) {
                case 1:
                    changeCurrentOrganization(eventNotification);
                    return true;
                case 2:
                    notificationHandler.handleNotification(eventNotification);
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void init() {
        replaceFragment(AccountsFragment.newInstance());
    }

    /**
     * A new intent that is not a notification action reloads the accounts.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!handleIntent(intent)) {
            Fragment fragment = findFragmentById();
            if (fragment instanceof AccountsFragment) {
                ((AccountsFragment) fragment).onNewIntent();
            }
        }
    }

    @Override
    public void restartCurrentActivity() {
        startActivity(new Intent(this, AccountsActivity.class));
    }
}
