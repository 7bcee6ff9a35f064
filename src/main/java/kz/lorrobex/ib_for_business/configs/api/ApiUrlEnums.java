/*
 * Path prefixes for backend calls; each is relative, with no leading slash, and ends in a slash so
 * an endpoint name can be appended directly.
 */
package kz.lorrobex.ib_for_business.configs.api;

public class ApiUrlEnums {

    public static final String PUBLIC_CONTRACT_URL = "https://bit.ly/2TZg1v2";

    public static final String BASE = "backend/api/frontend/";

    public static final String BASE_V2 = "backend/v2/api/frontend/";

    public static final String BASE_PERSONAL = "backend/personal/";

    public static final String BASE_SECURE = "backend/secure/api/frontend/";
}
