/*
 * Holds two new-password entries and the current password for a password update, set only through
 * the constructor. Nothing here checks that the two entries match.
 */
package kz.lorrobex.ib_for_business.data.params.password;

public class PasswordUpdateParams {

    private String password1;
    private String password2;
    private String currentPassword;

    public PasswordUpdateParams(String password1, String password2, String currentPassword) {
        this.password1 = password1;
        this.password2 = password2;
        this.currentPassword = currentPassword;
    }
}
