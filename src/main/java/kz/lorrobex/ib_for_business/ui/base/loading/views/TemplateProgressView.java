/*
 * Loading state handed to LoadingBase: the constructors build a spinner above a message line, and
 * the message's text and visibility are set separately. setMessage only changes the text, so a
 * caller that wants the message seen also calls showMessageView. hideMessageView removes it again,
 * so a later plain spinner shows no stale text.
 */
package kz.lorrobex.ib_for_business.ui.base.loading.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.utils.Converter;

/**
 * Full-size loading state: a centered progress spinner with an optional message line below it.
 * The views are built in code, so no layout resource is needed.
 */
public class TemplateProgressView extends FrameLayout {

    private TextView tvMessage;

    /**
     * Every constructor runs init, so inflated and code-built instances have the same children.
     */
    public TemplateProgressView(Context context) {
        super(context);
        init();
    }

    public TemplateProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the spinner and the message line. The message line starts hidden.
     */
    private void init() {
        // 16 dp through Converter, rounded to whole pixels, used for the outer padding and the gap
        // above the message.
        int padding = Math.round(Converter.convertDpToPixel(16, getContext()));

        LinearLayout vgContent = new LinearLayout(getContext());
        vgContent.setOrientation(LinearLayout.VERTICAL);
        vgContent.setGravity(Gravity.CENTER_HORIZONTAL);
        vgContent.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(getContext());
        vgContent.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tvMessage = new TextView(getContext());
        tvMessage.setGravity(Gravity.CENTER);
        // Only top padding, so the gap shows just when the message is visible.
        tvMessage.setPadding(0, padding, 0, 0);
        tvMessage.setVisibility(View.GONE);
        vgContent.addView(tvMessage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // WRAP_CONTENT height with CENTER gravity keeps the spinner and the message together in
        // the vertical middle of the frame.
        addView(vgContent, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void showMessageView() {
        tvMessage.setVisibility(View.VISIBLE);
    }

    public void hideMessageView() {
        tvMessage.setVisibility(View.GONE);
    }
}
