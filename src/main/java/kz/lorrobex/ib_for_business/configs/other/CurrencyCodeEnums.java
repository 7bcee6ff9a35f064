/*
 * Currency code strings; NATIONAL copies the value of TJS once, at class initialization.
 */
package kz.lorrobex.ib_for_business.configs.other;

public class CurrencyCodeEnums {

    public static String KZT = "KZT";
    public static String TJS = "TJS";
    public static String NATIONAL = TJS;

}
