/*
 * Picks bank rates and a message flag for currency-conversion forms, comparing the conversion
 * target without regard to case.
 */
package kz.lorrobex.ib_for_business.ui.forms.utils;

public class FormConversionUtils {

    public static String getBankRateFromCurrency(String conversionTarget, String bankRatePurchase, String bankRateSale) {
        // purchase returns the purchase rate and sale returns the sale rate. Any other target,
        // including null, returns an empty string, because equalsIgnoreCase(null) is false.
        if ("purchase".equalsIgnoreCase(conversionTarget)) {
            return bankRatePurchase;
        } else if ("sale".equalsIgnoreCase(conversionTarget)) {
            return bankRateSale;
        }
        return "";
    }

    public static String getBankRateToCurrency(String conversionTarget, String bankRatePurchase, String bankRateSale) {
        // Mirror of getBankRateFromCurrency: for purchase the to-currency takes the sale rate, and
        // for sale it takes the purchase rate.
        if ("purchase".equalsIgnoreCase(conversionTarget)) {
            return bankRateSale;
        } else if ("sale".equalsIgnoreCase(conversionTarget)) {
            return bankRatePurchase;
        }
        return "";
    }

    /**
     * @return - True if the rate source is "bank" and the conversion target is "conversion"
     */
    public static boolean showCrossRateRoundedMessage(String rateSource, String conversionTarget) {
        return rateSource != null && conversionTarget != null
                && rateSource.equalsIgnoreCase("bank")
                && conversionTarget.equalsIgnoreCase("conversion");
    }
}
