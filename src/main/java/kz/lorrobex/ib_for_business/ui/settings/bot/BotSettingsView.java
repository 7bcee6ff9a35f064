/*
 * Callbacks that BotSettingsPresenter uses to drive the bot settings screen. Beyond MVPBaseView,
 * they set the shared progress and load state of both bot views, set each bot's switch, and open
 * the connect, result and disconnect-confirmation dialogs.
 */
package kz.lorrobex.ib_for_business.ui.settings.bot;

import kz.lorrobex.ib_for_business.data.models.settings.ConnectBot;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface BotSettingsView extends MVPBaseView {
    void showBotViewProgressBar();

    void hideBotViewProgressBar();

    void onBotDataFetchError();

    void onBotDataFetchSuccess();

    void switchOnFacebookBot();

    void switchOffFacebookBot();

    void switchOnTelegramBot();

    void switchOffTelegramBot();

    void openConnectBotDialog(ConnectBot bot);

    void showBotConnectedSuccessDialog();

    void showBotConnectedFailDialog();

    void showDisconnectBotConfirmationDialog(String botId);
}
