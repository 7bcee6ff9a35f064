/*
 * Builds the choices for the directive-type dialog and handles taps on them. init places a
 * localized heading first, then one NameValue for each national-currency type that passes
 * isTypeOk, and hands the list to the view. Tapping a NameValue reports its value and closes the
 * dialog. Taps on the heading do nothing.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.directive.DirectiveTypeEnums;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;

public class ChooseDirectiveTypePresenter {
    private ChooseDirectiveTypeView view;

    public ChooseDirectiveTypePresenter(ChooseDirectiveTypeView view) {
        this.view = view;
    }

    public void init() {
        // Only the national-currency section goes into the list shown.
        List<Object> items = new ArrayList<>();
        items.addAll(getNationalCurrencyPayments());
        view.updateAdapterObjects(items);
    }

    private List<Object> getNationalCurrencyPayments() {
        List<Object> nationalCurrencyPaymentsObjectList = new ArrayList<>();
        nationalCurrencyPaymentsObjectList.add(view.getString(R.string.in_national_currency));
        for (String type : DirectiveTypeEnums.nationalCurrencyPayments) {
            if (isTypeOk(type)) {
                // The type code is both the name and the value. The adapter uses the name to look
                // up the label, and the value is what gets reported on a tap.
                NameValue nameValue = new NameValue(0, type, type);
                nationalCurrencyPaymentsObjectList.add(nameValue);
            }
        }
        return nationalCurrencyPaymentsObjectList;
    }

    private List<Object> getForeignCurrencyPayments() {
        List<Object> foreignCurrencyPayments = new ArrayList<>();
        foreignCurrencyPayments.add(view.getString(R.string.in_foreign_currency));
        for (String type : DirectiveTypeEnums.foreignCurrencyPayments) {
            if (isTypeOk(type)) {
                NameValue nameValue = new NameValue(0, type, type);
                foreignCurrencyPayments.add(nameValue);
            }
        }
        return foreignCurrencyPayments;
    }

    private boolean isTypeOk(String type) {
        // A type is kept only if the map is non-null, has the type as a key, maps it to true, and
        // DirectiveTypeEnums.isPaymentAvailableInApp accepts it. For example, an entry "X" mapped
        // to false leaves X out. A null map leaves only the heading.
        Map<String, Boolean> directiveTypeAvailabilityMap = view.getDirectiveTypeAvailabilityMap();
        if ((directiveTypeAvailabilityMap != null
                && directiveTypeAvailabilityMap.containsKey(type)
                && directiveTypeAvailabilityMap.get(type)
                && DirectiveTypeEnums.isPaymentAvailableInApp(type))) {
            return true;
        }
        return false;
    }


    public void onItemClick(Object object) {
        // Headings are Strings, so they fail this check.
        if (object instanceof NameValue) {
            NameValue nameValue = (NameValue) object;
            // The listener is notified before the dialog is dismissed.
            view.callOnDirectiveTypeChosenListener(nameValue.getValue());
            view.dismissDialog();
        }
    }
}
