/*
 * Callbacks that SettingsPresenter uses to drive the settings screen, implemented by
 * SettingsFragment.
 */
package kz.lorrobex.ib_for_business.ui.settings;

public interface SettingsView {
    void showSwipeRefreshLayout();

    void hideSwipeRefreshLayout();

    void showVersion(String version);

    void updateBots();

    void openPasswordChangeActivity();
}
