/*
 * Contract the connect-bot presenter uses to read the model's values and to ask its screen to show
 * the timer, copy text, open the link or close with a result.
 */
package kz.lorrobex.ib_for_business.ui.settings.bot.connect_bot;

import android.content.Context;

public interface ConnectBotView {
    Context getContext();

    void updateTimerText(String timerText);

    long getTimeLeftInMillis();

    String getBotType();

    String getConfirmationCode();

    String getBotUrl();

    void dismissDialogWithError();

    void dismissDialogWithSuccess();

    void copyToClipboard(String text);

    void showTextCopiedToClipboardDialog();

    void openBotUrl(String botUrl);
}
