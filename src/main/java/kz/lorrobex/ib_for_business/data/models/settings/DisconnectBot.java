/*
 * Carries one boolean result, read via isResult, which stays false unless the field is filled from
 * outside.
 */
package kz.lorrobex.ib_for_business.data.models.settings;

public class DisconnectBot {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
