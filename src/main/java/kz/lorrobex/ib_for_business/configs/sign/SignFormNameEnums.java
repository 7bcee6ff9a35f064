package kz.lorrobex.ib_for_business.configs.sign;

/**
 * formName values of the sign list replies. LIST_SIGN is the list of documents to sign (from
 * sign_list and save/sign_list), LIST_SIGN_CONFIRM asks for the SMS code and LIST_SIGN_RESULT
 * carries the signing result.
 */
public class SignFormNameEnums {

    public static final String LIST_SIGN = "list_sign";

    public static final String LIST_SIGN_CONFIRM = "list_sign_confirm";

    public static final String LIST_SIGN_RESULT = "list_sign_result";

    /**
     * True when a save/sign_list reply is a sign list to open in SignListActivity; any other name
     * means the reply is a form with errors. Exact, case-sensitive match; null returns false.
     */
    public static boolean shouldOpenSignListActivity(String formName) {
        return LIST_SIGN.equals(formName);
    }
}
