/*
 * Maps the personal-users filter between form fields and a string map with the keys
 * "applicationRole", "userIin" and "userFullName". initValues shows one stored entry in its field.
 * getEnteredParams collects the non-empty fields back under the same keys, so a map built here
 * fills the same fields when it is passed back in.
 */
package kz.lorrobex.ib_for_business.ui.filters.manage_personal_users;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBasePresenter;

public class ManagePersonalUsersFilterPresenter extends FilterBasePresenter {

    private ManagePersonalUsersFilterView view;

    public ManagePersonalUsersFilterPresenter(ManagePersonalUsersFilterView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initValues(String key, String value) {
        // Keys other than the three listed are ignored.
        switch (key) {
            case "applicationRole":
                view.showApplicationRole(value);
                break;
            case "userIin":
                view.showUserIin(value);
                break;
            case "userFullName":
                view.showUserFullName(value);
                break;
        }
    }

    @Override
    protected Map<String, String> getEnteredParams() {
        Map<String, String> result = new HashMap<>();

        // Empty fields are left out, so an empty form gives an empty map. Each getter is called
        // twice, once to test and once to store.
        if (!view.getSelectedApplicationRole().isEmpty()) {
            result.put("applicationRole", view.getSelectedApplicationRole());
        }

        if (!view.getEnteredUserIin().isEmpty()) {
            result.put("userIin", view.getEnteredUserIin());
        }

        if (!view.getEnteredUserFullName().isEmpty()) {
            result.put("userFullName", view.getEnteredUserFullName());
        }

        return result;
    }
}
