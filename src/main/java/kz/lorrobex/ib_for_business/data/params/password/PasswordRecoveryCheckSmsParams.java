package kz.lorrobex.ib_for_business.data.params.password;

/**
 * Body of password_recovery/check_sms: the phone and new password sent with send_sms, plus the
 * SMS code. Has no getters.
 */
public class PasswordRecoveryCheckSmsParams {

    private String phone;
    private String password;
    private String code;

    public PasswordRecoveryCheckSmsParams(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
    }
}
