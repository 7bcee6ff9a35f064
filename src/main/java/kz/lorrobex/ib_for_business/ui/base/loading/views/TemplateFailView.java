package kz.lorrobex.ib_for_business.ui.base.loading.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.utils.Converter;

import kz.lorrobex.ib_for_business.R;

/**
 * Full-size fail state: the error message and a button that asks the screen to load its data
 * again. The views are built in code, so no layout resource is needed.
 */
public class TemplateFailView extends FrameLayout {

    private TextView tvMessage;
    private Button btnTryAgain;

    public TemplateFailView(Context context) {
        super(context);
        init();
    }

    public TemplateFailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateFailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the centered message and the retry button below it.
     */
    private void init() {
        int padding = Math.round(Converter.convertDpToPixel(16, getContext()));

        LinearLayout vgContent = new LinearLayout(getContext());
        vgContent.setOrientation(LinearLayout.VERTICAL);
        vgContent.setGravity(Gravity.CENTER_HORIZONTAL);
        vgContent.setPadding(padding, padding, padding, padding);

        tvMessage = new TextView(getContext());
        tvMessage.setGravity(Gravity.CENTER);
        vgContent.addView(tvMessage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        btnTryAgain = new Button(getContext());
        btnTryAgain.setText(R.string.update);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        vgContent.addView(btnTryAgain, buttonParams);

        addView(vgContent, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * The owner (LoadingBaseFragment, LoadingBaseActivity) hooks its tryUploadDataAgain here.
     */
    public void setOnTryAgainClickListener(OnClickListener listener) {
        btnTryAgain.setOnClickListener(listener);
    }
}
