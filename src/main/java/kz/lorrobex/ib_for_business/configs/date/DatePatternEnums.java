/*
 * Date format patterns in SimpleDateFormat-style syntax, where MM is month, mm is minutes and HH
 * is the 24-hour clock.
 */
package kz.lorrobex.ib_for_business.configs.date;

public class DatePatternEnums {

    /**
     * The quoted T is a literal separator, and Z prints a numeric zone offset such as +0600.
     */
    public static final String ISO = "yyyy-MM-dd'T'HH:mm:ssZ";

    public static final String DD_MM_YYYY = "dd.MM.yyyy";

     public static final String DD_MM_YYYY_HH_MM_SS = "dd.MM.yyyy HH:mm:ss";
}
