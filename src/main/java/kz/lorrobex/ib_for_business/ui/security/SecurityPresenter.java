/*
 * Turns each tap on the security screen into the matching open call on its SecurityView. It keeps
 * no state besides that view, and init does nothing.
 */
package kz.lorrobex.ib_for_business.ui.security;

public class SecurityPresenter {

    private SecurityView view;

    public SecurityPresenter(SecurityView view) {
        this.view = view;
    }

    public void init() {

    }

    public void onSecurityEventsButtonClick() {
        view.openSecurityEventsActivity();
    }

    public void onManagePersonalUsersButtonClick() {
        view.openManagePersonalUsersActivity();
    }

    public void onChangePasswordButtonClick() {
        view.openChangePasswordActivity();
    }
}
