/*
 * Lowercase strings purchase and sale, equal in value to the same-named ConversionTypeEnums
 * constants.
 */
package kz.lorrobex.ib_for_business.configs.conversions;

public class ExchangeRateTypeEnums {

    public static final String PURCHASE = "purchase";

    public static final String SALE = "sale";
}
