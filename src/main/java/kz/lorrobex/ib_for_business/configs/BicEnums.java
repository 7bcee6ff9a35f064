package kz.lorrobex.ib_for_business.configs;

/**
 * Holds one bank's eight-character BIC as a string constant.
 */
public class BicEnums {
    public static final String BANK_ASTANA = "ASFBKZKA";
}
