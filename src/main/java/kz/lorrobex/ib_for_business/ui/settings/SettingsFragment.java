/*
 * Settings screen showing the app version, a change-password entry and a nested bot settings
 * fragment, acting as the SettingsView for a SettingsPresenter. User events (swipe refresh, the
 * password tap, and a new intent passed down from SettingsActivity) go to the presenter, which
 * answers through view methods such as updateBots and openPasswordChangeActivity. Widgets are
 * bound in onViewCreated and the presenter is built afterwards in onActivityCreated, so the
 * presenter's first callbacks find the views in place.
 */
package kz.lorrobex.ib_for_business.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.BaseFragment;
import kz.lorrobex.ib_for_business.ui.process.password_update.PasswordUpdateActivity;
import kz.lorrobex.ib_for_business.ui.settings.bot.BotSettingsFragment;
import kz.lorrobex.ib_for_business.utils.CustomColorUtils;
import kz.lorrobex.ib_for_business.utils.recycler_view.SwipeRefreshLayoutUtils;

public class SettingsFragment extends BaseFragment implements SettingsView, View.OnClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvAppVersion;
    private TextView tvChangePassword;

    private SettingsPresenter presenter;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(CustomColorUtils.getColorsForSwipeRefreshLayout(getContext()));
        // The listener reads the presenter field when a refresh fires, not when it is registered;
        // the field is only assigned later in onActivityCreated.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.onSwipeRefresh();
            }
        });
        // The bot fragment goes into this fragment's child manager, and updateBots looks it
        // up there. replace() keeps one bot fragment in the container each time the view is
        // created.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_settings_bot, BotSettingsFragment.newInstance());
        transaction.commit();
        tvAppVersion = view.findViewById(R.id.tv_app_version);
        tvChangePassword = view.findViewById(R.id.tv_change_password);
        tvChangePassword.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in initView, so init's showVersion call runs after tvAppVersion
        // has been bound.
        presenter = new SettingsPresenter(this);
        presenter.init();
    }

    @Override
    public void showSwipeRefreshLayout() {
        SwipeRefreshLayoutUtils.showSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public void hideSwipeRefreshLayout() {
        SwipeRefreshLayoutUtils.hideSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public void showVersion(String version) {
        tvAppVersion.setText(version);
    }

    @Override
    public void updateBots() {
        // Looks the nested fragment up by container id in the child manager used in initView; if
        // the transaction has not run yet, or the container holds some other fragment, no update
        // happens.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fl_settings_bot);
        if (fragment != null) {
            if (fragment instanceof BotSettingsFragment) {
                ((BotSettingsFragment) fragment).updateContentData();
            }
        }
    }

    @Override
    public void openPasswordChangeActivity() {
        startActivity(PasswordUpdateActivity.getIntent(getContext(), 0, false));
    }

    /**
     * Entry point for SettingsActivity.onNewIntent; it needs the presenter from onActivityCreated
     * to exist.
     */
    public void onNewIntent() {
        presenter.onNewIntent();
    }

    @Override
    public void onClick(View v) {
        // Only tv_change_password registers this fragment as its click listener, so any other id
        // falls through with no action.
        switch (v.getId()) {
            case R.id.tv_change_password:
                presenter.onChangePasswordButtonClick();
                break;
        }
    }
}
