/*
 * Dashboard screen built on MenuActivity, which puts a DashboardFragment into the fragment
 * container. Both the launching intent and later intents are checked for an action code and a
 * notification. Action 1 switches the current organization to the one given by the notification,
 * and action 2 passes the notification to the inherited notificationHandler. A new intent with
 * neither code instead makes the shown DashboardFragment reload its sections.
 */
package kz.lorrobex.ib_for_business.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;
import kz.lorrobex.ib_for_business.ui.menu.MenuActivity;

public class DashboardActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        hideAppBarLayoutElevation();
    }

    /**
     * Returns true only when action 1 or 2 was handled. A missing "action" key reads as 0 through
     * Bundle.getInt, so the method returns false and the notification extra is ignored.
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
        replaceFragment(DashboardFragment.newInstance());
        findViewById(R.id.fragment_container).setBackgroundResource(R.color.transparent);
    }

    /**
     * Unhandled intents count as a refresh request, but only if the fragment in the container
     * really is a DashboardFragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!handleIntent(intent)) {
            Fragment fragment = findFragmentById();
            if (fragment != null && fragment instanceof DashboardFragment) {
                ((DashboardFragment) fragment).onNewIntent();
            }
        }
    }

    @Override
    public void restartCurrentActivity() {
        startActivity(new Intent(this, DashboardActivity.class));
    }
}
