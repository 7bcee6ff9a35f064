/*
 * Callback interface through which a registry row reports each edited field value, or a click that
 * shows or hides its body container. Each call carries the row's adapter position.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.registry;

public interface OnRegistryValueChangeListener {

    void onIINChange(String iin, int position);

    void onIBANChange(String iban, int position);

    void onPeriodChange(String period, int position);

    void onAmountChange(String amount, int position);

    void onLastNameChange(String lastName, int position);

    void onFirstNameChange(String firstName, int position);

    void onMiddleNameChange(String middleName, int position);

    void onShowBodyContainerClick(int position);

    void onHideBodyContainerClick(int position);

}
