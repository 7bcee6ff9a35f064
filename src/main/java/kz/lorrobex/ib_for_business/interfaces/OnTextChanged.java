/*
 * Callback that receives the Editable once its text has changed.
 */
package kz.lorrobex.ib_for_business.interfaces;

import android.text.Editable;

public interface OnTextChanged{
    public void afterTextChanged(Editable et);
}
