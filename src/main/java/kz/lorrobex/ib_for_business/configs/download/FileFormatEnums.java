/*
 * Two lowercase format strings; matching them with equals is case-sensitive.
 */
package kz.lorrobex.ib_for_business.configs.download;

public class FileFormatEnums {

    public static final String PDF = "pdf";
    public static final String XLS = "xls";

}
