package kz.lorrobex.ib_for_business.configs.settings;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;

/**
 * Messenger bot types. The code is the {type} path segment of the security/bot calls and the
 * botType the server returns; BotSettingsFragment gives the same values to its two switches.
 */
public class BotEnums {

    public static final String FACEBOOK = "fb";

    public static final String TELEGRAM = "tg";

    /**
     * The messenger's name for a bot type. Exact, case-sensitive match; any other type, null
     * included, is returned as given (null as "").
     */
    public static String getTitle(Context context, String botType) {
        if (FACEBOOK.equals(botType)) {
            return context.getString(R.string.facebook);
        } else if (TELEGRAM.equals(botType)) {
            return context.getString(R.string.telegram);
        }
        return botType == null ? "" : botType;
    }
}
