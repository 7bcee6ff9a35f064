/*
 * Lets the presenter reach the dialog: it can read the availability map, replace the list
 * contents, resolve string resources, report the chosen type, and close the dialog.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type;

import androidx.annotation.StringRes;

import java.util.List;
import java.util.Map;

public interface ChooseDirectiveTypeView {
    Map<String, Boolean> getDirectiveTypeAvailabilityMap();

    void updateAdapterObjects(List<Object> settingsObjects);

    String getString(@StringRes int resId, Object... formatArgs);

    void callOnDirectiveTypeChosenListener(String directiveType);

    void dismissDialog();
}
