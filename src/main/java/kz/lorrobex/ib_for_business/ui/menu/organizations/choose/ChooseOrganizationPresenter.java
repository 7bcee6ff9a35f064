/*
 * Fills the chooser with a title and the view's organizations, and turns a tap on an organization
 * into a result followed by closing the dialog.
 */
package kz.lorrobex.ib_for_business.ui.menu.organizations.choose;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.organization.Organization;

public class ChooseOrganizationPresenter {

    private ChooseOrganizationView view;

    public ChooseOrganizationPresenter(ChooseOrganizationView view) {
        this.view = view;
    }

    public void init() {
        List<Organization> organizations = view.getOrganizations();
        // With a null or empty list nothing is pushed, so the view keeps the rows it already has.
        if (organizations != null && !organizations.isEmpty()) {
            List<Object> objects = new ArrayList<>();
            objects.add(view.getString(R.string.choose_company));
            objects.addAll(organizations);
            view.updateAdapterObjects(objects);
        }
    }

    public void onItemClick(Object obj) {
        if (obj instanceof Organization) {
            Organization organization = (Organization) obj;
            view.setResultOk(organization);
            view.dismissDialog();
        }
    }
}
