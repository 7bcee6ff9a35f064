/*
 * Integer constants accepted by APIVersion; version 2 methods skip the response envelope.
 */
package kz.lorrobex.ib_for_business.network.annotations;

public class APIVersions {
    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2; // NO wrapped response
}
