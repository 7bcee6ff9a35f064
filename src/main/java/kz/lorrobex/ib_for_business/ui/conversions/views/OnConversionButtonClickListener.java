/*
 * Four callbacks, one for each button that ConversionButtonsView can show.
 */
package kz.lorrobex.ib_for_business.ui.conversions.views;

public interface OnConversionButtonClickListener {
    void onNewButtonClick();

    void onSignSendListButtonClick();

    void onSignListButtonClick();

    void onDeleteListButtonClick();
}
