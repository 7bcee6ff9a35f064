/*
 * Contract for spinner entries: a title that may depend on a Context, a value, and an additional
 * value.
 */
package kz.lorrobex.ib_for_business.data.models.spinner;

import android.content.Context;

public interface SpinnerObjectParent {
    String getSpinnerTitle(Context context);

    String getSpinnerAdditionalValue();

    String getSpinnerValue();
}
