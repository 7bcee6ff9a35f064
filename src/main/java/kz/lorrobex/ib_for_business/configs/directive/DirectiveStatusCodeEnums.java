/*
 * Status codes for directives, a list of nine of them, and getColor, which maps a status to a
 * packed ARGB color int through Color.parseColor.
 */
package kz.lorrobex.ib_for_business.configs.directive;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.utils.StringUtils;

public class DirectiveStatusCodeEnums {

    public static final String ALL = "ALL";

    public static final String NEW = "NEW";

    public static final String ADOPTE = "ADOPTE";

    public static final String FORM_ERRORS = "FORM_ERRORS";

    public static final String REJECTED = "REJECTED";

    public static final String SIGNED = "SIGNED";
    
    public static final String SIGNED2 = "SIGNED2";

    public static final String HELD = "HELD";

    public static final String REVOKED = "REVOKED";

    public static final String SUSPENDED = "SUSPENDED";

    public static final String SUPERVISOR = "SUPERVISOR";

    public static final String PAUSE = "PAUSE";

    public static final String DELIVERED = "DELIVERED";

    public static final String DELIVERE_ERR = "DELIVERE_ERR";

    /**
     * PAUSE, DELIVERED, DELIVERE_ERR, SUSPENDED and ALL are not in this list, though getColor has
     * cases for all of them except ALL.
     */
    public static final List<String> availableList = new ArrayList<>();
    static {
        availableList.add(NEW);
        availableList.add(ADOPTE);
        availableList.add(FORM_ERRORS);
        availableList.add(REJECTED);
        availableList.add(SIGNED);
        availableList.add(SIGNED2);
        availableList.add(HELD);
        availableList.add(REVOKED);
        availableList.add(SUPERVISOR);
    }

    /**
     * The switch runs on the result of StringUtils.replaceNull rather than on status directly;
     * Java throws NullPointerException when a switch gets a null String. Case labels need
     * compile-time constants, so the status fields must stay static final with literal values.
     */
    public static int getColor(String status) {
        switch (StringUtils.replaceNull(status)) {
            case HELD: return Color.parseColor("#5cb85c");
            case NEW: return Color.parseColor("#818a91");
            case PAUSE: return Color.parseColor("#F2784B");
            case SIGNED2: return Color.parseColor("#5C97BF");
            // REJECTED, REVOKED, FORM_ERRORS and SIGNED have no return of their own, so they fall
            // through and share the DELIVERE_ERR color; for example, getColor("REVOKED") returns
            // Color.parseColor("#d9534f").
            case REJECTED:
            case REVOKED:
            case FORM_ERRORS:
            case SIGNED:
            case DELIVERE_ERR: return Color.parseColor("#d9534f");
            case SUPERVISOR: return Color.parseColor("#EB9532");
            case ADOPTE:
            case DELIVERED:
            case SUSPENDED: return Color.parseColor("#E87E04");
            // Any other value lands here and gets #555555, including ALL or a lowercase "held".
            default: return Color.parseColor("#555555");
        }
    }
}
