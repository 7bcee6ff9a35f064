/*
 * Rate type names, plus a membership check against availableList.
 */
package kz.lorrobex.ib_for_business.configs.conversions;

import java.util.ArrayList;
import java.util.List;

public class RateTypeEnums {

    public static final String CLIENT = "client";

    public static final String BANK = "bank";

    public static final String TREASURY = "treasury";

    /**
     * TREASURY is declared but never added, so isAvailable("treasury") returns false.
     */
    public static final List<String> availableList = new ArrayList<>();
    static {
        availableList.add(CLIENT);
        availableList.add(BANK);

    }

    /**
     * Exact, case-sensitive match via List.contains; a null type returns false because the list
     * holds no null.
     */
    public static boolean isAvailable(String type) {
        return availableList.contains(type);
    }
}
