/*
 * Holds a phone number and a password for a password recovery SMS request, set only through the
 * constructor.
 */
package kz.lorrobex.ib_for_business.data.params.password;

public class PasswordRecoverySendSmsParams {

    private String phone;
    private String password;

    public PasswordRecoverySendSmsParams(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
