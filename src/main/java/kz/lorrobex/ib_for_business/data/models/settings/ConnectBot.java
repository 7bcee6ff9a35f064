/*
 * Read-only holder for a bot connection: a confirmation code, a timeLeft count, and the bot's
 * type, name and URL. It has no constructor arguments or setters, so fields stay null or zero
 * unless filled from outside. Being Serializable lets the whole object be passed as one value.
 */
package kz.lorrobex.ib_for_business.data.models.settings;

import java.io.Serializable;

public class ConnectBot implements Serializable {
    private String confirmationCode;
    private long timeLeft;
    private String botType;
    private String botName;
    private String botUrl;

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public String getBotType() {
        return botType;
    }

    public String getBotName() {
        return botName;
    }

    public String getBotUrl() {
        return botUrl;
    }
}
