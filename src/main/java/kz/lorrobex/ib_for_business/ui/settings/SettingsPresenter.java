/*
 * Presenter for the settings screen: init sets the version label, and refresh, new-intent and
 * password-tap events become SettingsView calls.
 */
package kz.lorrobex.ib_for_business.ui.settings;

public class SettingsPresenter {
    private SettingsView view;

    public SettingsPresenter(SettingsView view) {
        this.view = view;
    }

    public void init() {
        view.showVersion("v" + "1.0.1");
    }

    public void onSwipeRefresh() {
        // The swipe indicator is hidden at once; the bot reload shows its own progress bars.
        view.hideSwipeRefreshLayout();
        view.updateBots();
    }

    public void onNewIntent() {
        view.hideSwipeRefreshLayout();
        view.updateBots();
    }

    public void onChangePasswordButtonClick() {
        view.openPasswordChangeActivity();
    }
}
