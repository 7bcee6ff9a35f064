/*
 * Two lowercase layout strings, matched exactly as written by equals.
 */
package kz.lorrobex.ib_for_business.configs.download;

public class LayoutFormatEnums {

    public static final String PORTRAIT = "portrait";
    public static final String LANDSCAPE = "landscape";

}
