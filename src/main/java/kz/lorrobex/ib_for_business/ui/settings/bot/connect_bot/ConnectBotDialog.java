/*
 * Shows a bottom-sheet dialog that tells the user how to link a bot: a text with a tappable link
 * to the bot, a confirmation code that copies to the clipboard on tap, and a countdown. The dialog
 * is the passive side of a presenter pair: initView builds the views, then creates
 * ConnectBotPresenter and starts its timer, and from then on the presenter decides what to show
 * and calls back through the ConnectBotView methods. Lifecycle callbacks are forwarded so the
 * presenter can hold back a result while paused and stop its work when the dialog goes away. The
 * outcome is reported as a Bundle whose "result" boolean is true on success and false on error.
 */
package kz.lorrobex.ib_for_business.ui.settings.bot.connect_bot;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.settings.BotEnums;
import kz.lorrobex.ib_for_business.data.models.settings.ConnectBot;
import kz.lorrobex.ib_for_business.ui.base.BaseBottomSheetDialogFragment;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class ConnectBotDialog extends BaseBottomSheetDialogFragment implements ConnectBotView, View.OnClickListener {
    private TextView tvText;
    private TextView tvTimeLeft;
    private TextView tvConfirmationCode;

    /**
     * Holds the code, bot type, name, URL and time left; every ConnectBotView getter reads it, so
     * it must be set before the presenter starts.
     */
    private ConnectBot connectBot;
    /**
     * Created in initView, so onPause, onResume, onDismiss and the link click all assume initView
     * has already run.
     */
    private ConnectBotPresenter presenter;

    /**
     * The model is kept in a field and in the arguments, from which initView takes it back when
     * the dialog is rebuilt. It must be non-null, because initView reads it without a check.
     */
    public static ConnectBotDialog newInstance(ConnectBot connectBot) {
        ConnectBotDialog fragment = new ConnectBotDialog();
        fragment.connectBot = connectBot;
        Bundle args = new Bundle();
        args.putSerializable("connectBot", connectBot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_connect_bot;
    }

    @Override
    protected void initView(View view) {
        tvText = view.findViewById(R.id.tv_text);
        tvTimeLeft = view.findViewById(R.id.tv_time_left);
        tvConfirmationCode = view.findViewById(R.id.tv_confirmation_code);
        tvConfirmationCode.setOnClickListener(this);
        // The arguments win over the field, so a dialog rebuilt by the system, whose field starts
        // out null, gets the model back.
        if (getArguments() != null) {
            connectBot = (ConnectBot) getArguments().getSerializable("connectBot");
        }

        // Content and presenter are set up only after the model is restored, since both read it;
        // the timer starts from the model's time left in milliseconds.
        initContent();
        presenter = new ConnectBotPresenter(this);
        presenter.startTimer(connectBot.getTimeLeft());
    }

    @Override
    public void onPause() {
        // The presenter is marked paused before the fragment pauses, so a result that arrives
        // later is held until onResume instead of being delivered.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the fragment resumes, the presenter replays any result it held back while paused.
        presenter.onResume();
    }

    private void initContent() {
        // A null code leaves the layout's own text in place.
        if (connectBot.getConfirmationCode() != null) {
            tvConfirmationCode.setText(connectBot.getConfirmationCode());
        }
        initUrl();
    }

    private void initUrl() {
        SpannableString firstText = new SpannableString(getString(R.string.connect_bot_1));
        SpannableString secondText = new SpannableString(getString(R.string.connect_bot_2));
        // clickable, underlined link to the bot
        secondText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                presenter.onBotUrlClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, 0, secondText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The third part is filled with the bot name and the title BotEnums gives for the bot
        // type, both passed through StringUtils.replaceNull first.
        SpannableString thirdText = new SpannableString(getString(R.string.connect_bot_3, StringUtils.replaceNull(connectBot.getBotName()), BotEnums.getTitle(getContext(), StringUtils.replaceNull(connectBot.getBotType()))));

        CharSequence s = TextUtils.concat(firstText, " ", secondText, " ", thirdText); // concat to spannable string
        tvText.setText(s);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight stops the tapped span from being tinted.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        tvText.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void updateTimerText(String timerText) {
        tvTimeLeft.setText(timerText);
    }

    @Override
    public long getTimeLeftInMillis() {
        // Reads the model, not the countdown, so it returns the original time left rather than
        // what remains.
        return connectBot.getTimeLeft();
    }

    @Override
    public String getBotType() {
        return connectBot.getBotType();
    }

    @Override
    public String getConfirmationCode() {
        return connectBot.getConfirmationCode();
    }

    @Override
    public String getBotUrl() {
        return connectBot.getBotUrl();
    }

    @Override
    public void dismissDialogWithError() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", false);
        // Uses the same key as dismissDialogWithSuccess, so the receiver tells the outcomes apart
        // only by the boolean value.
        setActivityResult(bundle);
    }

    @Override
    public void dismissDialogWithSuccess() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", true);
        setActivityResult(bundle);
    }

    @Override
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the fixed text "label"; only the text itself is meant for pasting.
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void showTextCopiedToClipboardDialog() {
        Toast.makeText(getContext(), getString(R.string.confirmation_code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openBotUrl(String botUrl) {
        // The presenter has already added a scheme when one was missing, so Uri.parse gets an
        // absolute URL; which app opens it is left to the system.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(botUrl));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the confirmation code view has this listener; any other id falls through.
        switch (v.getId()) {
            case R.id.tv_confirmation_code:
                presenter.onCopyConfirmationCodeToClipboardClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the timer and any pending connection checks before the fragment finishes
        // dismissing.
        presenter.onDismiss();
        super.onDismiss(dialog);
    }
}
