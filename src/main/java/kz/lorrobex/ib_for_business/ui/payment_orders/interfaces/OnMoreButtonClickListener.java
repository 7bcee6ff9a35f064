/*
 * Callback that hands a payment order, together with the view that was clicked, to whoever handles
 * the "more" action.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.interfaces;

import android.view.View;

import kz.lorrobex.ib_for_business.data.models.payment_order.list.PaymentOrder;

public interface OnMoreButtonClickListener {

    void onMoreButtonClick(PaymentOrder paymentOrder, View view);
}
