package kz.lorrobex.ib_for_business.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amount formatting. A null amount gives "".
 */
public class BigDecimalUtils {

    /**
     * For display: two decimals, a dot and groups of three digits split by spaces, e.g.
     * "1 234 567.80".
     */
    public static String format(BigDecimal amount) {
        if (amount == null) return "";
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", symbols);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(amount);
    }

    /**
     * For a registry row the user can edit and that is sent back: two decimals, no grouping, e.g.
     * "1234567.80", so Double.parseDouble reads it.
     */
    public static String formatRegistry(BigDecimal amount) {
        if (amount == null) return "";
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Social health registries are edited as the plain amount without trailing zeros, e.g.
     * "1234.5" or "1200".
     */
    public static String formatSocialHealthRegistry(BigDecimal amount) {
        if (amount == null) return "";
        if (amount.signum() == 0) return "0";
        return amount.stripTrailingZeros().toPlainString();
    }
}
