package kz.lorrobex.ib_for_business.utils;

import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatus;

/**
 * Decides when an account's status is worth showing to the user.
 */
public class AccountStatusUtils {

    /**
     * Status code of an account in normal use.
     */
    public static final String STATUS_OPEN = "OPEN";

    /**
     * True when the account has a status whose code is not OPEN (blocked, arrested, closing ...),
     * so its translateCode text should be shown. No status or no code means nothing to show.
     */
    public static boolean showAccountStatusNotOk(AccountStatus status) {
        return status != null
                && StringUtils.isStringOk(status.getCode())
                && !STATUS_OPEN.equalsIgnoreCase(status.getCode());
    }
}
