package kz.lorrobex.ib_for_business.utils.messages;

/**
 * Receives the text MessageUtils found for a code, on the main thread.
 */
public interface MessageUtilsListener {

    void onMessage(String message);
}
