/*
 * Lowercase type strings for the three conversion kinds; purchase and sale have the same values as
 * the same-named ExchangeRateTypeEnums constants, so they compare equal.
 */
package kz.lorrobex.ib_for_business.configs.conversions;

public class ConversionTypeEnums {

    public static final String PURCHASE = "purchase";

    public static final String SALE = "sale";

    public static final String CONVERSION = "conversion";

}
