package kz.lorrobex.ib_for_business.data.params;

/**
 * Body of first_logon/check_sms: the phone and password sent with send_sms, plus the SMS code.
 */
public class FirstLogonCheckSmsParams {
    private String phone;
    private String password;
    private String code;

    /**
     * Stores phone, password and code exactly as given, with no validation or trimming.
     */
    public FirstLogonCheckSmsParams(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
    }
}
