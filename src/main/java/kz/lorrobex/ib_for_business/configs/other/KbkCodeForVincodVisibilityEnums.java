/*
 * Two six-digit code strings kept as String constants, so comparisons are textual.
 */
package kz.lorrobex.ib_for_business.configs.other;

public class KbkCodeForVincodVisibilityEnums {

    public static final String CODE_1 = "104401";
    public static final String CODE_2 = "204106";

}
