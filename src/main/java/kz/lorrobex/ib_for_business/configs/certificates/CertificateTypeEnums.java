/*
 * Integer codes for the two certificate kinds, 1 for SIGN and 2 for AUTH.
 */
package kz.lorrobex.ib_for_business.configs.certificates;

public class CertificateTypeEnums {

    public static final int SIGN = 1;

    public static final int AUTH = 2;
}
