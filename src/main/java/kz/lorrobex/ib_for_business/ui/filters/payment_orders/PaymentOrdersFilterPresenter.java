/*
 * Moves filter values between a parameter map and the payment-order filter view, using the same
 * fifteen string keys in both directions. initValues puts one stored value into its matching
 * field. getEnteredParams reads every field back and keeps only the non-empty ones. The date-click
 * handlers ask the view to choose a date, passing the other end of the range along, and chosen
 * dates come back through the activity-result handlers as Date values.
 */
package kz.lorrobex.ib_for_business.ui.filters.payment_orders;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBasePresenter;

public class PaymentOrdersFilterPresenter extends FilterBasePresenter {
    private PaymentOrdersFilterView view;

    public PaymentOrdersFilterPresenter(PaymentOrdersFilterView view) {
        super(view);
        // Keeps a reference typed as PaymentOrdersFilterView so the field-specific show and get
        // methods are reachable; the base class receives the same object.
        this.view = view;
    }

    @Override
    protected void initValues(String key, String val) {
        // A key with no case here is ignored and leaves the form unchanged.
        switch (key) {
            case "from":
                view.showFrom(val);
                break;
            case "to":
                view.showTo(val);
                break;
            case "archive":
                view.showArchive(val);
                break;
            case "owner":
                view.showOwner(val);
                break;
            case "dtCode":
                view.showDtCode(val);
                break;
            case "currencyFilter":
                view.showCurrencyFilter(val);
                break;
            case "statusCode":
                view.showStatusCode(val);
                break;
            case "senderIban":
                view.showSenderIban(val);
                break;
            case "receiverName":
                view.showReceiverName(val);
                break;
            case "receiverBin":
                view.showReceiverBin(val);
                break;
            case "receiverIban":
                view.showReceiverIban(val);
                break;
            case "docNum":
                view.showDocNum(val);
                break;
            case "amountFrom":
                view.showAmountFrom(val);
                break;
            case "amountTo":
                view.showAmountTo(val);
                break;
            case "urgent":
                view.showUrgent(val);
                break;
        }
    }

    @Override
    protected Map<String, String> getEnteredParams() {
        // Empty fields are left out of the map. A form where only the document number holds 15
        // returns just docNum=15, and an untouched form returns an empty map. Each getter is
        // called twice, once for the check and once for the value, and must not return null.
        Map<String, String> map = new HashMap<>();

        if (!view.getSelectedFrom().isEmpty()) {
            map.put("from", view.getSelectedFrom());
        }
        if (!view.getSelectedTo().isEmpty()) {
            map.put("to", view.getSelectedTo());
        }
        if (!view.getSelectedArchive().isEmpty()) {
            map.put("archive", view.getSelectedArchive());
        }
        if (!view.getSelectedOwner().isEmpty()) {
            map.put("owner", view.getSelectedOwner());
        }
        if (!view.getSelectedDtCode().isEmpty()) {
            map.put("dtCode", view.getSelectedDtCode());
        }
        if (!view.getSelectedCurrencyFilter().isEmpty()) {
            map.put("currencyFilter", view.getSelectedCurrencyFilter());
        }
        if (!view.getSelectedStatusCode().isEmpty()) {
            map.put("statusCode", view.getSelectedStatusCode());
        }
        if (!view.getEnteredSenderIban().isEmpty()) {
            map.put("senderIban", view.getEnteredSenderIban());
        }
        if (!view.getEnteredReceiverName().isEmpty()) {
            map.put("receiverName", view.getEnteredReceiverName());
        }
        if (!view.getEnteredReceiverBin().isEmpty()) {
            map.put("receiverBin", view.getEnteredReceiverBin());
        }
        if (!view.getEnteredReceiverIban().isEmpty()) {
            map.put("receiverIban", view.getEnteredReceiverIban());
        }
        if (!view.getEnteredDocNum().isEmpty()) {
            map.put("docNum", view.getEnteredDocNum());
        }
        if (!view.getEnteredAmountFrom().isEmpty()) {
            map.put("amountFrom", view.getEnteredAmountFrom());
        }
        if (!view.getEnteredAmountTo().isEmpty()) {
            map.put("amountTo", view.getEnteredAmountTo());
        }
        if (!view.getSelectedUrgent().isEmpty()) {
            map.put("urgent", view.getSelectedUrgent());
        }

        return map;
    }

    @Override
    public void onChooseDateFromClick(Date previousDate) {
        // The current To date goes along as the second argument so the From choice can be related
        // to the other end of the range; onChooseDateToClick does the same with the From date.
        view.chooseDateFrom(previousDate, view.getSelectedToDate());
    }

    @Override
    public void onChooseDateToClick(Date previousDate) {
        view.chooseDateTo(previousDate, view.getSelectedFromDate());
    }

    @Override
    public void onDateFromActivityResult(Date date) {
        // Uses the Date overload, unlike initValues, which shows the stored string form.
        view.showFrom(date);
    }

    @Override
    public void onDateToActivityResult(Date date) {
        view.showTo(date);
    }
}
