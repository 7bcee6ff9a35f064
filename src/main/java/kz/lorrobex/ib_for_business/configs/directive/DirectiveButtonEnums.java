package kz.lorrobex.ib_for_business.configs.directive;

import java.util.ArrayList;
import java.util.List;

/**
 * Button codes for a single directive form, with isAvailable reporting which of them appear in
 * availableList.
 */
public class DirectiveButtonEnums {

    public static final String CHECK = "CHECK";

    public static final String SAVE = "SAVE";

    public static final String SAVE_SIGN_SEND = "SAVE_SIGN_SEND";

    public static final String SAVE_SIGN = "SAVE_SIGN";

    public static final String SIGN_SEND = "SIGN_SEND";

    public static final String CANCEL = "CANCEL";

    public static final String COPY = "COPY";

    public static final String NEW_TEMPLATE = "NEW_TEMPLATE";

    public static final String SAVE_TEMPLATE = "SAVE_TEMPLATE";
    
    public static final String RESEND = "RESEND";

    /**
     * Seven of the ten codes are listed; CANCEL, COPY and RESEND are left out, so isAvailable
     * returns false for each of them.
     */
    public static final List<String> availableList = new ArrayList<>();
    static {
        availableList.add(CHECK);
        availableList.add(SAVE);
        availableList.add(SAVE_SIGN_SEND);
        availableList.add(SAVE_SIGN);
        availableList.add(SIGN_SEND);
        availableList.add(NEW_TEMPLATE);
        availableList.add(SAVE_TEMPLATE);
    }

    /**
     * Case-sensitive List.contains, so "save" or null returns false while "SAVE" returns true.
     */
    public static boolean isAvailable (String action) {
        return availableList.contains(action);
    }
}
