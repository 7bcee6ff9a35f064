/*
 * One int request code, 1, which lies outside the 1001 to 1022 activity range.
 */
package kz.lorrobex.ib_for_business.configs.request;

public class PermissionRequestCodeEnums {

    public static final int STORAGE = 1;

}
