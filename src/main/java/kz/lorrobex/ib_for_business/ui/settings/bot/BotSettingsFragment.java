/*
 * Nested bot settings fragment with one BotView each for Facebook and Telegram, forwarding switch
 * taps to a BotSettingsPresenter and rendering its results. Turning a bot on makes the presenter
 * fetch a ConnectBot, which is shown in a ConnectBotDialog targeted back at this fragment with
 * request code 1013. The dialog's answer returns through onActivityResult and goes back to the
 * presenter. Turning a bot off first shows a yes/no confirmation, and only a yes reaches the
 * presenter. The presenter is created in onActivityCreated and is told in onDestroyView before the
 * view is torn down.
 */
package kz.lorrobex.ib_for_business.ui.settings.bot;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.settings.BotEnums;
import kz.lorrobex.ib_for_business.data.models.settings.ConnectBot;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.settings.bot.connect_bot.ConnectBotDialog;
import kz.lorrobex.ib_for_business.ui.settings.bot.views.BotView;

public class BotSettingsFragment extends LoadingBaseFragment implements BotSettingsView, BotView.OnSwitchBotClickListener {
    private BotSettingsPresenter presenter;
    private BotView vFacebook;
    private BotView vTelegram;
    private ImageView ivHowItWorks;

    public static BotSettingsFragment newInstance() {
        return new BotSettingsFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        vFacebook = view.findViewById(R.id.v_facebook);
        vFacebook.setTitle(getString(R.string.facebook));
        vFacebook.setBotId("fb");
        // Each BotView reports switch taps to this fragment through its turnOn and turnOff
        // callbacks.
        vFacebook.setOnSwitchBotClickListener(this);
        vTelegram = view.findViewById(R.id.v_telegram);
        vTelegram.setTitle(getString(R.string.telegram));
        vTelegram.setBotId("tg");
        vTelegram.setOnSwitchBotClickListener(this);
        ivHowItWorks = view.findViewById(R.id.iv_how_it_works);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after onViewCreated, so the first user load started by init can update the
        // BotViews bound in initView.
        presenter = new BotSettingsPresenter(this);
        presenter.init();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_settings_bot;
    }

    @Override
    protected void tryUploadDataAgain() {
        // Retry hook from LoadingBaseFragment; it reloads the user the same way init does.
        presenter.tryUploadDataAgain();
    }

    @Override
    public void showBotViewProgressBar() {
        // Both bot views are fed by one user load, so each of the progress, error and success
        // methods applies its state to both views together.
        vFacebook.showProgressBar();
        vTelegram.showProgressBar();
    }

    @Override
    public void hideBotViewProgressBar() {
        vFacebook.hideProgressBar();
        vTelegram.hideProgressBar();
    }

    @Override
    public void onBotDataFetchError() {
        vFacebook.onDataFetchError();
        vTelegram.onDataFetchError();
    }

    @Override
    public void onBotDataFetchSuccess() {
        vFacebook.onDataFetchSuccess();
        vTelegram.onDataFetchSuccess();
    }

    @Override
    public void switchOnFacebookBot() {
        vFacebook.switchOn();
    }

    @Override
    public void switchOffFacebookBot() {
        vFacebook.switchOff();
    }

    @Override
    public void switchOnTelegramBot() {
        vTelegram.switchOn();
    }

    @Override
    public void switchOffTelegramBot() {
        vTelegram.switchOff();
    }

    @Override
    public void openConnectBotDialog(ConnectBot bot) {
        ConnectBotDialog dialog = ConnectBotDialog.newInstance(bot);
        // The target fragment and request code 1013 let the dialog's result reach onActivityResult
        // below; the number must match the case there.
        dialog.setTargetFragment(BotSettingsFragment.this, 1013);
        // getFragmentManager is the manager that holds this fragment, here SettingsFragment's
        // child manager; the dialog is shown with an empty tag.
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void showBotConnectedSuccessDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.confirmation_code_successfully_verified))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The OK button only closes the dialog; the user reload was already
                        // started by onBotConnectResult.
                        dialog.cancel();
                    }
                })
                .create().show();
    }

    @Override
    public void showBotConnectedFailDialog() {
        showErrorDialog(getString(R.string.confirmation_code_expired));
    }

    @Override
    public void showDisconnectBotConfirmationDialog(final String botType) {
        // botType is final so the anonymous listeners can capture it; the yes button passes it to
        // the presenter, and the no button only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.disconnect_bot_confirmation, BotEnums.getTitle(getContext(), botType)))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        presenter.onDisconnectBotConfirmed(botType);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create().show();
    }

    @Override
    public void turnOn(String botType) {
        presenter.onConnectBotButtonClick(botType);
    }

    @Override
    public void turnOff(String botType) {
        presenter.onDisconnectBotButtonClick(botType);
    }

    /**
     * Called by SettingsFragment.updateBots on a swipe refresh or a new intent; it reloads the
     * user.
     */
    public void updateContentData() {
        presenter.updateContentData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so the presenter hears nothing in that case.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = null;
            if (data != null) {
                // Trace: request 1013 with a "bundle" extra holding result=true gives
                // onBotConnectResult(true), which shows the success dialog and reloads. A bundle
                // with no "result" key defaults to false and gives the fail dialog. A null intent
                // or a missing bundle returns before the presenter is called.
                if (data.getBundleExtra("bundle") != null) {
                    bundle = data.getBundleExtra("bundle");
                }
            }
            switch (requestCode) {
                case 1013:
                    if (bundle == null) {
                        return;
                    }
                    boolean result = bundle.getBoolean("result", false);
                    presenter.onBotConnectResult(result);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before the superclass tears down the view.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
