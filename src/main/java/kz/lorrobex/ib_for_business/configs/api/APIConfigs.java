/*
 * Holds the name of the request header and the version string the app places in it; the two values
 * are used as a pair.
 */
package kz.lorrobex.ib_for_business.configs.api;

public class APIConfigs {

    public static final String HEADER_KEY = "mobileVersion";

    public static final String API_VERSION = "a.1.4.0";
}
