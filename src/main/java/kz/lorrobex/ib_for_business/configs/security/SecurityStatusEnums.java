package kz.lorrobex.ib_for_business.configs.security;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome codes of a security log event (its status field), offered in the security events
 * filter.
 */
public class SecurityStatusEnums {

    public static final String SUCCESS = "SUCCESS";

    public static final String FAIL = "FAIL";

    public static final String ALL = "ALL";

    /**
     * ALL is left out; the filter adds its own "all" entry before these.
     */
    public static final List<String> availableList = new ArrayList<>();
    static {
        availableList.add(SUCCESS);
        availableList.add(FAIL);
    }
}
