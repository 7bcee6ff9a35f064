/*
 * Button codes for the directive list screen, plus a check of which of them are in availableList.
 */
package kz.lorrobex.ib_for_business.configs.directive;

import java.util.ArrayList;
import java.util.List;

public class DirectiveListButtonEnums {

    public static final String NEW_PAYMENT_ORDER = "NEW_PAYMENT_ORDER";

    public static final String NEW_PAYMENT_ORDER_TEMPLATE = "NEW_PAYMENT_ORDER_TEMPLATE";

    public static final String NEW_PAYMENT_ORDER_FROM_TEMPLATE = "NEW_PAYMENT_ORDER_FROM_TEMPLATE";

    public static final String SAVE_AS = "SAVE_AS";

    public static final String SIGN_SEND_LIST = "SIGN_SEND_LIST";

    public static final String SIGN_LIST = "SIGN_LIST";

    public static final String DELETE_LIST = "DELETE_LIST";

    public static final String MOVE_TO_ARCHIVE = "MOVE_TO_ARCHIVE";

    public static final String IMPORT_PAYMENT_ORDER = "IMPORT_PAYMENT_ORDER";

    public static final String NEW_CONVERSION = "NEW_CONVERSION";

    /**
     * Seven codes are listed, in an order different from the declarations; SAVE_AS,
     * MOVE_TO_ARCHIVE and IMPORT_PAYMENT_ORDER are left out, so isAvailable is false for them.
     */
    public static final List<String> availableList = new ArrayList<>();
    static {
        availableList.add(NEW_PAYMENT_ORDER);
        availableList.add(NEW_PAYMENT_ORDER_FROM_TEMPLATE);
        availableList.add(SIGN_SEND_LIST);
        availableList.add(SIGN_LIST);
        availableList.add(DELETE_LIST);
        availableList.add(NEW_CONVERSION);
        availableList.add(NEW_PAYMENT_ORDER_TEMPLATE);
    }

    /**
     * Only membership counts here, not list order; for example, "SIGN_LIST" returns true.
     */
    public static boolean isAvailable(String action) {
        return availableList.contains(action);
    }
}
