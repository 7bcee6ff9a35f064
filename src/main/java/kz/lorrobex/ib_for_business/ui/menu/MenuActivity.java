/*
 * Base screen for activities reached from the navigation drawer. It sets a shared layout with a
 * toolbar, the drawer and three fragments (user name, organizations, accounts only), plays a
 * reveal animation on first creation and then calls the subclass's init(). It implements
 * MenuActivityView: drawer item selections, back presses and organization changes go to
 * MenuActivityPresenter, which calls back into these methods to close the drawer, open another
 * screen, confirm sign-out or clear the session. Detail screens call
 * setDetailActivityToolbarStyle, and the resulting locked-closed drawer is what makes back finish
 * the screen instead of asking to sign out.
 */
package kz.lorrobex.ib_for_business.ui.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.AuthorizationKeeper;
import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;
import kz.lorrobex.ib_for_business.network.API;
import kz.lorrobex.ib_for_business.network.ServiceGenerator;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.ui.banner.BannerActivity;
import kz.lorrobex.ib_for_business.ui.base.base_activity.BaseActivity;
import kz.lorrobex.ib_for_business.ui.conversions.CurrencyConversionsActivity;
import kz.lorrobex.ib_for_business.ui.dashboard.DashboardActivity;
import kz.lorrobex.ib_for_business.ui.document_templates.DocumentTemplatesActivity;
import kz.lorrobex.ib_for_business.ui.graphs.GraphsActivity;
import kz.lorrobex.ib_for_business.ui.menu.accounts.AccountsOnlyFragment;
import kz.lorrobex.ib_for_business.ui.menu.organizations.OrganizationsFragment;
import kz.lorrobex.ib_for_business.ui.menu.user_name.UserNameFragment;
import kz.lorrobex.ib_for_business.ui.payment_orders.PaymentOrdersActivity;
import kz.lorrobex.ib_for_business.ui.security.SecurityActivity;
import kz.lorrobex.ib_for_business.ui.settings.SettingsActivity;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;

public abstract class MenuActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        OrganizationsFragment.OnCurrentOrganizationChangedListener, MenuActivityView {

    /**
     * Milliseconds the worker thread in openActivityWithDelay sleeps before opening the chosen
     * screen.
     */
    private static final int MENU_CLOSE_LAUNCH_DELAY = 200;

    private Toolbar toolbar;
    private NavigationView navigationView;
    private UserNameFragment fUserName;
    private OrganizationsFragment fOrganizations;
    private AccountsOnlyFragment fAccountsOnly;
    private DrawerLayout drawerLayout;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Created at the end of onCreate, after initView and showReveal have run.
     */
    private MenuActivityPresenter presenter;

    /**
     * Subclass setup hook. On Lollipop and later it runs when the reveal animation ends, and on
     * older devices it runs immediately; it is not called when the activity is recreated with
     * saved state.
     */
    protected abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero enter and exit animations remove the default window transition, so the reveal is
        // the only entry effect.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_menu);

        // Views must be bound before showReveal, because on pre-Lollipop devices init() runs
        // synchronously inside it, before the presenter below is assigned.
        initView();
        showReveal(savedInstanceState);

        API api = ServiceGenerator.getInstance(this).createService(API.class);
        presenter = new MenuActivityPresenter(this, api);
    }

    private void initView() {
        drawerLayout = findViewById(R.id.drawer_layout);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        appBarLayout = findViewById(R.id.app_bar_layout);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Default toolbar behaviour opens the drawer; setDetailActivityToolbarStyle replaces this
        // listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The fragments are declared in activity_menu and looked up by id; only the organizations
        // fragment gets a listener, so its changes reach onCurrentOrganizationChanged.
        fAccountsOnly = (AccountsOnlyFragment) getSupportFragmentManager()
                .findFragmentById(R.id.f_accounts);

        fOrganizations = (OrganizationsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.f_organizations);
        fOrganizations.setOnCurrentOrganizationChangedListener(this);

        fUserName = (UserNameFragment) getSupportFragmentManager()
                .findFragmentById(R.id.f_user_name);
    }

    /**
     * Turns the screen into a detail screen: the back arrow finishes it and the drawer is locked
     * closed. That lock mode makes isMainActivity return false and makes the presenter finish on
     * back instead of confirming sign-out.
     */
    protected void setDetailActivityToolbarStyle() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lockNavigationDrawer();
    }

    /**
     * Runs only on first creation (savedInstanceState null); after recreation neither the
     * animation nor init() runs.
     */
    private void showReveal(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Once the reveal has finished, the container gets the normal window
                        // background before the subclass initialises its content.
                        findViewById(R.id.fragment_container)
                                .setBackgroundResource(R.color.windowBg);
                        init();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                };

                CustomAnimationUtils.showReveal(this,
                        findViewById(R.id.fragment_container), listener);
            } else {
                init();
            }
        }
    }

    /**
     * Because a non-null root is passed, the inflated layout is attached as a child of the
     * coordinator layout.
     */
    protected void inflateCoordinatorLayout(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, coordinatorLayout);
    }

    /**
     * Flattens the app bar shadow; any exception is printed and otherwise ignored.
     */
    protected void hideAppBarLayoutElevation() {
        try {
            ViewCompat.setElevation(appBarLayout, 0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning true marks the item as handled; the presenter closes the drawer and then calls
        // openActivityWithDelay.
        presenter.onNavigationItemSelected(menuItem.getItemId());
        return true;
    }

    @Override
    public void closeDrawerLayout() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void openActivityWithDelay(final int menuItemId) {
        // The exit item does not navigate; it leads to the sign-out confirmation dialog.
        if(menuItemId == R.id.item_exit) {
            presenter.onSignOutClick();
        } else {
            // Give the drawer time to close before switching screens
            new Thread() {
                // openActivity runs on this worker thread and sits in finally, so an interrupted
                // sleep still navigates.
                @Override
                public void run() {
                    try {
                        sleep(MENU_CLOSE_LAUNCH_DELAY);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        openActivity(menuItemId);
                    }
                }
            }.start();
        }
    }

    /**
     * Maps a menu id to its screen. No intent is built when this activity already is that screen
     * or the id matches no case, so nothing happens. When an intent is built, this activity
     * finishes after starting it, so drawer screens replace each other instead of stacking.
     */
    private void openActivity(int menuItemId) {
        Intent intent = null;
        switch (menuItemId) {
            case R.id.item_overview:
                if (!(this instanceof DashboardActivity)) {
                    intent = new Intent(this, DashboardActivity.class);
                }
                break;
            case R.id.item_graphs:
                if (!(this instanceof GraphsActivity)) {
                    intent = new Intent(this, GraphsActivity.class);
                }
                break;
            case R.id.item_settings:
                if (!(this instanceof SettingsActivity)) {
                    intent = new Intent(this, SettingsActivity.class);
                }
                break;
            case R.id.item_security:
                if (!(this instanceof SecurityActivity)) {
                    // Security, payment orders and currency conversions build their intents
                    // through their own static getIntent helpers.
                    intent = SecurityActivity.getIntent(this);
                }
                break;
            case R.id.item_payment_orders:
                if (!(this instanceof PaymentOrdersActivity)) {
                    intent = PaymentOrdersActivity.getIntent(this);
                }
                break;
            case R.id.item_currency_conversion:
                if (!(this instanceof CurrencyConversionsActivity)) {
                    intent = CurrencyConversionsActivity.getIntent(this);
                }
                break;
            case R.id.item_accounts:
                if (!(this instanceof AccountsActivity)) {
                    intent = new Intent(this, AccountsActivity.class);
                }
                break;
            case R.id.item_document_templates:
                if (!(this instanceof DocumentTemplatesActivity)) {
                    intent = new Intent(this, DocumentTemplatesActivity.class);
                }
                break;
        }

        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCurrentOrganizationChanged() {
        // Cached accounts are cleared before the accounts fragment is notified, so it does not
        // keep the previous organization's accounts; the presenter then relaunches the current
        // screen.
        App.getInstance().clearAccounts();
        fAccountsOnly.onCurrentOrganizationChanged();
        presenter.onCurrentOrganizationChanged();
    }

    @Override
    public void restartCurrentActivity() {
        // Relaunches with the intent that started this activity; this instance itself is not
        // finished here.
        Intent intent = getIntent();
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter chooses between closing the drawer, finishing the screen and asking for
        // sign-out confirmation.
        presenter.onBackPressed();
    }

    @Override
    public boolean isDrawerLayoutOpen() {
        return drawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    @Override
    public void confirmSignOut() {
        // The positive button closes the dialog and starts sign-out through the presenter; the
        // negative button only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.exit_confirmation))
                .setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        presenter.onSignOutConfirmed();
                    }
                }).setNegativeButton(getString(R.string.cancellation), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).create();

        dialog.show();
    }

    @Override
    public void clearSessionData() {
        // Resets the session held in App (accounts, organization list, full name, password-change
        // flag, entrance counter set to 0), then drops the authorization token.
        App app = (App) getApplicationContext();
        app.clearAccounts();
        app.clearOrganizationsList();
        app.setFullName(null);
        app.setRequirePasswordChange(null);
        app.setEntrancesBeforeLockCount(0);
        app.clearAccounts();
        AuthorizationKeeper.getInstance().clearAuthorizationToken();
    }

    @Override
    public void openMainActivity() {
        // BannerActivity is started with the intent from getIntentNewTask; this activity is not
        // finished here.
        startActivity(BannerActivity.getIntentNewTask(this));
    }

    /**
     * Used by setDetailActivityToolbarStyle; a locked-closed drawer is what marks a detail screen.
     */
    private void lockNavigationDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void unLockNavigationDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public int getNavigationDrawerLockMode() {
        // The presenter compares this value with LOCK_MODE_LOCKED_CLOSED to tell detail screens
        // from main drawer screens.
        return drawerLayout.getDrawerLockMode(Gravity.START);
    }

    @Override
    public void changeCurrentOrganization(EventNotification notification) {
        // Hands the notification to the organizations fragment to switch the current organization.
        fOrganizations.changeCurrentOrganization(notification);
    }

    @Override
    public void onCurrentOrganizationChangedFromPushNotification(EventNotification notification) {
        // notificationHandler is a BaseActivity member; it is given the notification so it can
        // show its open-document dialog.
        notificationHandler.showOpenDocumentDialog(notification);
    }

    public boolean isMainActivity() {
        // True unless the drawer has been locked closed, which happens when
        // setDetailActivityToolbarStyle has been called.
        return drawerLayout.getDrawerLockMode(Gravity.LEFT) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first so a pending sign-out request is unsubscribed and its
        // callbacks do not reach a destroyed activity.
        presenter.onDestroyView();
        super.onDestroy();
    }
}
