/*
 * Watches a TextInputLayout's field and shows an error with a trailing warning icon when the field
 * is empty. It can also show a supplied list of messages instead. Each edit cancels any pending
 * timer in onTextChanged and starts a new one-second timer in afterTextChanged, so the listener
 * gets the field's value only after typing pauses. The timer thread posts to mHandler, which reads
 * the text and calls the listener on the handler's looper. A flag lets one text change after
 * setErrorText leave that supplied error in place.
 */
package kz.lorrobex.ib_for_business.utils.edit_text;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.interfaces.OnEditTextValueChangedListener;
import kz.lorrobex.ib_for_business.utils.CenteredImageSpan;

public class ErrorWatcher implements TextWatcher {

    /**
     * When null, afterTextChanged does no empty-field error handling.
     */
    private String errorText;

    /**
     * Set by setErrorText only when the field already has text; the next afterTextChanged clears
     * it after skipping one updateErrorText.
     */
    private boolean isTextChangedFromSetErrorText;
    private final TextInputLayout textInputLayout;
    private Context context;
    private final ForegroundColorSpan normalTextAppearance = new ForegroundColorSpan(Color.GRAY);
    private final AlignmentSpan alignmentSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
    /**
     * One builder is reused for every error; both error setters clear its text and spans before
     * rebuilding.
     */
    private final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

    private String paramName;
    private OnEditTextValueChangedListener onEditTextValueChangedListener;
    private Timer timer;

    /**
     * Uses the looper of the thread that builds the watcher. The text is read when the message is
     * handled, not when the timer was scheduled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onEditTextValueChangedListener.onEditTextValueChangedListener(paramName, textInputLayout.getEditText().getText().toString());
        }
    };

    public ErrorWatcher(Context context, TextInputLayout textInputLayout, String errorText) {
        this.context = context;
        this.textInputLayout = textInputLayout;
        this.errorText = errorText;
    }

    public void setOnEditTextValueChangedListener(OnEditTextValueChangedListener onEditTextValueChangedListener) {
        this.onEditTextValueChangedListener = onEditTextValueChangedListener;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void updateErrorText() {
        spannableStringBuilder.clear();
        spannableStringBuilder.clearSpans();
        if (!hasValidLength()) {
            spannableStringBuilder.append(errorText);
            // The trailing space becomes the icon. For example, "Required" becomes "Required "
            // (length 9), and the image span covers index 8 to 9.
            spannableStringBuilder.append(" ");

            CenteredImageSpan centeredImageSpan = new CenteredImageSpan(context, R.drawable.warning_icn);
            spannableStringBuilder.setSpan(alignmentSpan, 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(centeredImageSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            textInputLayout.setError(spannableStringBuilder);
        } else {
            textInputLayout.setError(null);
            // Disabling the error also removes the space reserved for the error line.
            textInputLayout.setErrorEnabled(false);
        }
    }

    public void setErrorText(List<String> errorList) {
        spannableStringBuilder.clear();
        spannableStringBuilder.clearSpans();
        // Messages are joined by newlines, and the last one gets a trailing space that the icon
        // covers. The list must be non-empty, or the icon span would start at -1.
        for (int i = 0; i < errorList.size(); i++) {
            spannableStringBuilder.append(errorList.get(i));
            if (i != errorList.size() -1) {
                spannableStringBuilder.append("\n");
            } else {
                spannableStringBuilder.append(" ");
            }
        }

        CenteredImageSpan centeredImageSpan = new CenteredImageSpan(context, R.drawable.warning_icn);
        spannableStringBuilder.setSpan(alignmentSpan, 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(centeredImageSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only a non-empty field sets the flag; with an empty field the next edit rebuilds the
        // empty-field error.
        if (textInputLayout != null && textInputLayout.getEditText() != null && textInputLayout.getEditText().length() > 0) {
            isTextChangedFromSetErrorText = true;
        }

        textInputLayout.setError(spannableStringBuilder);
    }

    public void clearError() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        // Also clears any error set directly on the EditText, not just the layout's.
        textInputLayout.getEditText().setError(null);
    }

    public boolean hasValidLength() {
        // Any single character counts as valid, whitespace included.
        boolean hasValidLength = textInputLayout.getEditText().length() > 0;
        return hasValidLength;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (errorText != null) {
            if (!isTextChangedFromSetErrorText) {
                updateErrorText();
            }
            // Reset in every case, so only the first change after setErrorText keeps that error.
            isTextChangedFromSetErrorText = false;
        }

        if (onEditTextValueChangedListener != null && paramName != null) {
            // Each edit gets its own timer. The task cancels its own timer after posting so the
            // timer's thread ends, and the 1000 ms delay is the debounce period.
            final Timer newTimer = new Timer();
            timer = newTimer;
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   mHandler.obtainMessage(1).sendToTarget();
                                   newTimer.cancel();
                               }
                           }, 1000);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs before afterTextChanged for the same edit, so the previous edit's pending report is
        // dropped before a new one is scheduled.
        if (timer != null) {
            timer.cancel();
        }
    }
}
