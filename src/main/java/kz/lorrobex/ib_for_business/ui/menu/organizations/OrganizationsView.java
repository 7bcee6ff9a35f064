/*
 * Contract between OrganizationsPresenter and the fragment that shows the current organization:
 * loading and error display, name state, the chooser and refresh callbacks.
 */
package kz.lorrobex.ib_for_business.ui.menu.organizations;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;
import kz.lorrobex.ib_for_business.data.models.organization.Organization;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface OrganizationsView extends MVPBaseView {

    void showProgressBar();

    void hideProgressBar();

    void enableName();

    void disableName();

    void showName(String name);

    void showErrorView(String message);

    void hideErrorView();

    void openChooseOrganizationDialog(List<Organization> organizations);

    void updateCurrentActivityContent();

    /**
     * Unlike the other methods, which the presenter calls, this one is called from outside; the
     * fragment forwards it to the presenter.
     */
    void changeCurrentOrganization(EventNotification eventNotification);

    void updateCurrentActivityContentAndOpenPushNotification(EventNotification eventNotification);
}
