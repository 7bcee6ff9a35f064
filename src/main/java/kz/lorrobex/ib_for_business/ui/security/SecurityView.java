/*
 * Navigation callbacks that SecurityPresenter invokes on the security screen.
 */
package kz.lorrobex.ib_for_business.ui.security;

public interface SecurityView {

    void openSecurityEventsActivity();

    void openManagePersonalUsersActivity();

    void openChangePasswordActivity();
}
