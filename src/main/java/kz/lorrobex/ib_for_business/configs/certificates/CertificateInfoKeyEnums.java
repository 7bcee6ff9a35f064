/*
 * Key names for certificate details; these fields are not final, so they can be reassigned at run
 * time and cannot serve as switch case labels.
 */
package kz.lorrobex.ib_for_business.configs.certificates;

public class CertificateInfoKeyEnums {

    public static String IIN = "IIN";

    public static String BIN = "BIN";

    public static String ORGANIZATION = "ORGANIZATION";

    public static String OWNER = "OWNER";
}
