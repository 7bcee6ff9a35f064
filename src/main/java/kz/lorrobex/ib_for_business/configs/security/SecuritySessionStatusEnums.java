package kz.lorrobex.ib_for_business.configs.security;

import java.util.ArrayList;
import java.util.List;

/**
 * Session state codes of a security log event (its sessionStatus field), offered in the security
 * events filter. EXPIRED and OVERRIDDEN are the ends the server reports as session_expired_or_closed
 * and session_overriden.
 */
public class SecuritySessionStatusEnums {

    public static final String OPENED = "OPENED";

    public static final String CLOSED = "CLOSED";

    public static final String EXPIRED = "EXPIRED";

    public static final String OVERRIDDEN = "OVERRIDDEN";

    public static final String ALL = "ALL";

    /**
     * ALL is left out; the filter adds its own "all" entry before these.
     */
    public static final List<String> availableList = new ArrayList<>();
    static {
        availableList.add(OPENED);
        availableList.add(CLOSED);
        availableList.add(EXPIRED);
        availableList.add(OVERRIDDEN);
    }
}
