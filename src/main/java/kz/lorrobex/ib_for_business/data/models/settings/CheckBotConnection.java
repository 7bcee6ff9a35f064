/*
 * Wraps one boolean result, read through isResult, which stays false unless something fills the
 * field from outside this class.
 */
package kz.lorrobex.ib_for_business.data.models.settings;

public class CheckBotConnection {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
