/*
 * Role names as plain strings, with availableList collecting five of them in declaration order.
 */
package kz.lorrobex.ib_for_business.configs.application_role;

import java.util.ArrayList;
import java.util.List;

public class ApplicationRoleEnums {

    public static final String FIRST_SIGN = "FIRST_SIGN";

    public static final String SECOND_SIGN = "SECOND_SIGN";

    public static final String NO_SIGN = "NO_SIGN";

    public static final String READ_ONLY = "READ_ONLY";

    public static final String SUPERVISOR = "SUPERVISOR";

    public static final String ALL = "ALL";

    /**
     * ALL is left out, so a membership check on this list is false for it; the list is a public
     * ArrayList shared by every caller, so an add or remove anywhere changes it for all.
     */
    public static final List<String> availableList = new ArrayList<>();
    static {
        availableList.add(FIRST_SIGN);
        availableList.add(SECOND_SIGN);
        availableList.add(NO_SIGN);
        availableList.add(READ_ONLY);
        availableList.add(SUPERVISOR);
    }
}
