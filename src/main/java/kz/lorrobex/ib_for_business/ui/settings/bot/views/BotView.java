/*
 * Compound row for one bot: a title and an on/off switch, with a progress bar shown while a
 * request runs. Tapping the switch's container doesn't toggle the switch; it reports turnOn or
 * turnOff for the stored bot id, chosen from the switch's current state, and the owner calls
 * switchOn or switchOff once the change is done. The FormLoading methods control whether taps are
 * accepted: showing progress or a fetch error disables the switch, and only onDataFetchSuccess
 * enables it again.
 */
package kz.lorrobex.ib_for_business.ui.settings.bot.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormLoading;

public class BotView extends LinearLayout implements View.OnClickListener, FormLoading {
    /**
     * Passed back unchanged to the listener; null if setBotId was never called.
     */
    private String botId;

    /**
     * Must be set before a tap on an enabled switch, since onClick calls it without a null check.
     */
    private OnSwitchBotClickListener onSwitchBotClickListener;

    private SwitchCompat switchCompat;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private ViewGroup vgSwitchCompat;

    public BotView(Context context) {
        super(context);
        // Every constructor inflates, so the child views exist whether the row is created in code
        // or from XML.
        inflate();
    }

    public BotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public BotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    public void setOnSwitchBotClickListener(OnSwitchBotClickListener onSwitchBotClickListener) {
        this.onSwitchBotClickListener = onSwitchBotClickListener;
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this as the parent, so the layout's views become children of the row.
        inflater.inflate(R.layout.v_bot, this);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        vgSwitchCompat = findViewById(R.id.vg_switch_compat);
        // Clicks are handled on the container; this class changes the checked state only through
        // switchOn and switchOff.
        vgSwitchCompat.setOnClickListener(this);
        switchCompat = findViewById(R.id.switch_compat);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(GONE);
    }

    public void setBotId(String botId) {
        this.botId = botId;
    }

    public String getBotId() {
        return botId;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void switchOn() {
        switchCompat.setChecked(true);
    }

    public void switchOff() {
        switchCompat.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vg_switch_compat:
                // A disabled switch ignores taps, which blocks repeat requests while progress
                // shows or after a fetch error. A checked switch asks to turn off, and an
                // unchecked one asks to turn on.
                if (switchCompat.isEnabled()) {
                    if (switchCompat.isChecked()) {
                        onSwitchBotClickListener.turnOff(getBotId());
                    } else {
                        onSwitchBotClickListener.turnOn(getBotId());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(VISIBLE);
        switchCompat.setEnabled(false);
    }

    @Override
    public void hideProgressBar() {
        // Hiding progress doesn't re-enable the switch; onDataFetchSuccess must follow for taps to
        // work again.
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onDataFetchError() {
        switchCompat.setEnabled(false);
    }

    @Override
    public void onDataFetchSuccess() {
        switchCompat.setEnabled(true);
    }

    public interface OnSwitchBotClickListener {
        void turnOn(String botId);

        void turnOff(String botId);
    }
}
