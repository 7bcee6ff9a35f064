/*
 * Holds a phone and password pair, set once in the constructor, with no getters to read them back.
 */
package kz.lorrobex.ib_for_business.data.params;

public class FirstLogonSendSmsParams {
    private String phone;
    private String password;

    public FirstLogonSendSmsParams(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
