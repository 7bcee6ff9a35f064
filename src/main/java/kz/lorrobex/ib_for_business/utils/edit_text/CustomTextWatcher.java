/*
 * Adapts Android's TextWatcher to the app's OnTextChanged callback: the two earlier notifications
 * do nothing, and only the text after each change is forwarded.
 */
package kz.lorrobex.ib_for_business.utils.edit_text;

import android.text.Editable;
import android.text.TextWatcher;

import kz.lorrobex.ib_for_business.interfaces.OnTextChanged;

/**
 * TextWatcher that only reports afterTextChanged, to an OnTextChanged.
 */
public class CustomTextWatcher implements TextWatcher {

    private final OnTextChanged onTextChanged;

    public CustomTextWatcher(OnTextChanged onTextChanged) {
        this.onTextChanged = onTextChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Passes the live Editable itself rather than a string, so the callback reads the field's
        // current contents.
        onTextChanged.afterTextChanged(editable);
    }
}
