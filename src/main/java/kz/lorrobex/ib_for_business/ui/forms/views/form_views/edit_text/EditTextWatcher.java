package kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows errors under a TextInputLayout. An error given with showFieldError stays until the text
 * changes. With an error text set (setErrorText), an empty field shows that text after each edit
 * and on updateErrorText; without one, an edit just clears the error.
 */
public class EditTextWatcher implements TextWatcher {

    private final Context context;
    private final TextInputLayout textInputLayout;

    /**
     * Shown while the field is empty; null turns the empty check off.
     */
    private String errorText;

    public EditTextWatcher(Context context, TextInputLayout textInputLayout) {
        this.context = context;
        this.textInputLayout = textInputLayout;
    }

    /**
     * Sets the text for an empty field; nothing is shown until the next edit or updateErrorText.
     */
    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * Shows errorText when the field is empty, and clears the error otherwise.
     */
    public void updateErrorText() {
        if (errorText != null && !hasText()) {
            textInputLayout.setError(errorText);
        } else {
            hideErrorText();
        }
    }

    public void showFieldError(String error) {
        textInputLayout.setError(error);
    }

    public void hideErrorText() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
    }

    private boolean hasText() {
        return textInputLayout.getEditText() != null && textInputLayout.getEditText().length() > 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateErrorText();
    }
}
