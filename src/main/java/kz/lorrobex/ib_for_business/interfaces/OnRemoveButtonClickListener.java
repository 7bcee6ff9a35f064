/*
 * Callback for a remove button press, giving the button view and its position.
 */
package kz.lorrobex.ib_for_business.interfaces;

import android.view.View;

public interface OnRemoveButtonClickListener {
    void onRemoveButtonClick(View button, final int position);
}
