/*
 * Base of the two version-error views: it builds one centred TextView in code and setMessage
 * replaces its text, while the subclasses add only constructors.
 */
package kz.lorrobex.ib_for_business.ui.base.loading.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.utils.Converter;

/**
 * A full-size state that shows only the server's message, centred; the views are built in code.
 */
abstract class TemplateMessageView extends FrameLayout {

    private TextView tvMessage;

    /**
     * Each constructor calls init, so a view inflated from XML gets the same TextView as one made
     * in code.
     */
    public TemplateMessageView(Context context) {
        super(context);
        init();
    }

    public TemplateMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int padding = Math.round(Converter.convertDpToPixel(16, getContext()));

        tvMessage = new TextView(getContext());
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(padding, padding, padding, padding);
        // Full width with WRAP_CONTENT height and CENTER gravity keeps the text in the vertical
        // middle while long lines wrap across the frame.
        addView(tvMessage, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
