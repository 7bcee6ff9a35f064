/*
 * A status made of a code and a translateCode, both plain strings read through getters.
 */
package kz.lorrobex.ib_for_business.data.models.accounts;

public class AccountStatus {

    private String code;
    private String translateCode;

    public String getCode() {
        return code;
    }

    public String getTranslateCode() {
        return translateCode;
    }
}
