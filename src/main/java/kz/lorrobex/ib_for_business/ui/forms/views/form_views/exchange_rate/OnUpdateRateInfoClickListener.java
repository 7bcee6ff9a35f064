/*
 * Callback that rate views call when their refresh icon is tapped.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.exchange_rate;

public interface OnUpdateRateInfoClickListener {
    void onUpdateRateInfoClickListener();
}
