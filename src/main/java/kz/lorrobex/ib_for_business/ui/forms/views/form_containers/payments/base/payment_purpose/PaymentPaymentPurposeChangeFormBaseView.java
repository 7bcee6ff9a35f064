/*
 * Controls the urgent switch vUrgent and its note tvUrgentNote for the payment-purpose section, on
 * top of the init base view. Each method first checks isUrgentViewOk and does nothing if that
 * returns false. When the check passes, the switch is shown only while the given date equals
 * DateTimeUtils.getCurrentDate(). The note is shown only while the switch value is "true", in any
 * letter case.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_purpose;

import android.content.Context;
import android.view.View;

import kz.lorrobex.ib_for_business.utils.DateTimeUtils;

public class PaymentPaymentPurposeChangeFormBaseView extends PaymentPaymentPurposeInitFormBaseView implements PaymentPaymentPurposeForm {

    public PaymentPaymentPurposeChangeFormBaseView(Context context, boolean editable) {
        super(context, editable);
    }

    @Override
    public void showOrHideUrgentView(String date) {
        if (isUrgentViewOk()) {
            // A date string that matches today's date, ignoring case, keeps the switch visible.
            // Any other date hides both the switch and its note, so a note cannot stay on screen
            // without its switch.
            if (DateTimeUtils.getCurrentDate().equalsIgnoreCase(date)) {
                vUrgent.setVisibility(View.VISIBLE);
                // getParamValue must not be null here, since equalsIgnoreCase is called on it.
                if (vUrgent.getParamValue().equalsIgnoreCase("true")) {
                    tvUrgentNote.setVisibility(View.VISIBLE);
                } else {
                    tvUrgentNote.setVisibility(View.GONE);
                }
            } else {
                vUrgent.setVisibility(View.GONE);
                tvUrgentNote.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showOrHideUrgentNoteView(String value) {
        if (isUrgentViewOk()) {
            // value must be non-null. Only "true", in any case, shows the note, and every other
            // string hides it.
            if (value.equalsIgnoreCase("true")) {
                tvUrgentNote.setVisibility(View.VISIBLE);
            } else {
                tvUrgentNote.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showUrgentView() {
        if (isUrgentViewOk()) {
            vUrgent.setVisibility(View.VISIBLE);
            if (vUrgent.getParamValue().equalsIgnoreCase("true")) {
                tvUrgentNote.setVisibility(View.VISIBLE);
            } else {
                tvUrgentNote.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideUrgentView() {
        if (isUrgentViewOk()) {
            vUrgent.setVisibility(View.GONE);
            tvUrgentNote.setVisibility(View.GONE);
        }
    }

    private boolean isUrgentViewOk() {
        return false;
    }
}
