/*
 * Adds to the base filter view a call that shows a stored value in each of the three fields, and a
 * call that reads each field's current selection or text.
 */
package kz.lorrobex.ib_for_business.ui.filters.manage_personal_users;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseView;

public interface ManagePersonalUsersFilterView extends FilterBaseView {

    void showApplicationRole(String value);

    void showUserIin(String value);

    void showUserFullName(String value);

    String getSelectedApplicationRole();

    String getEnteredUserIin();

    String getEnteredUserFullName();
}
