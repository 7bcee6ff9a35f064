/*
 * Callback that receives a conversion and the view that was tapped when its "more" button is
 * pressed.
 */
package kz.lorrobex.ib_for_business.ui.conversions.interfaces;

import android.view.View;

import kz.lorrobex.ib_for_business.data.models.currency_conversion.list.Conversion;

public interface OnMoreButtonClickListener {
    void onMoreButtonClick(Conversion conversion, View v);
}
