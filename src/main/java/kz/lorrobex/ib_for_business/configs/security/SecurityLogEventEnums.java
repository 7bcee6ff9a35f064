package kz.lorrobex.ib_for_business.configs.security;

import java.util.ArrayList;
import java.util.List;

/**
 * Security log event codes offered in the security events filter, one per sign-in and process
 * step the app drives (identification, authentication, logout, password and SMS processes).
 */
public class SecurityLogEventEnums {

    public static final String IDENTIFICATION = "IDENTIFICATION";

    public static final String AUTHENTICATION = "AUTHENTICATION";

    public static final String LOGOUT = "LOGOUT";

    public static final String PASSWORD_UPDATE = "PASSWORD_UPDATE";

    public static final String FIRST_LOGON = "FIRST_LOGON";

    public static final String PASSWORD_RECOVERY = "PASSWORD_RECOVERY";

    public static final String ACTIVATION_CERT = "ACTIVATION_CERT";

    public static final String SET_PHONE = "SET_PHONE";

    public static final String ALL = "ALL";

    /**
     * ALL is left out; the filter adds its own "all" entry before these.
     */
    public static final List<String> availableList = new ArrayList<>();
    static {
        availableList.add(IDENTIFICATION);
        availableList.add(AUTHENTICATION);
        availableList.add(LOGOUT);
        availableList.add(PASSWORD_UPDATE);
        availableList.add(FIRST_LOGON);
        availableList.add(PASSWORD_RECOVERY);
        availableList.add(ACTIVATION_CERT);
        availableList.add(SET_PHONE);
    }
}
