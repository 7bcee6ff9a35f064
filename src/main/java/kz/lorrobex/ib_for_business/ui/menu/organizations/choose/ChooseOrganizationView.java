/*
 * Contract the choose-organization presenter uses to read its input list, replace the rows, fetch
 * strings, report the chosen organization and close.
 */
package kz.lorrobex.ib_for_business.ui.menu.organizations.choose;

import androidx.annotation.StringRes;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.organization.Organization;

public interface ChooseOrganizationView {

    List<Organization> getOrganizations();

    void updateAdapterObjects(List<Object> objects);

    String getString(@StringRes int resId, Object... formatArgs);

    void setResultOk(Organization organization);

    void dismissDialog();
}
