/*
 * Two lowercase status strings, ok and error, kept as constants so every comparison uses the same
 * spelling.
 */
package kz.lorrobex.ib_for_business.configs.api;

public class APIStatusEnums {

    public static final String OK = "ok";

    public static final String ERROR = "error";
}
