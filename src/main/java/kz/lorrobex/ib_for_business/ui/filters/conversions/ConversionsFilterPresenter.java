/*
 * Maps conversions filter parameters between the string map and the screen. initValues sends each
 * saved key to its show method, and getEnteredParams reads every widget back into a map under the
 * same key names, so a saved filter reopens with the same values. The date hooks keep the two
 * dates ordered by giving each picker the other date as its bound, and show the picked date in its
 * field.
 */
package kz.lorrobex.ib_for_business.ui.filters.conversions;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBasePresenter;

public class ConversionsFilterPresenter extends FilterBasePresenter{

    private ConversionsFilterView view;

    public ConversionsFilterPresenter(ConversionsFilterView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initValues(String key, String value) {
        // A key that matches no case is ignored; each key here must match the one written in
        // getEnteredParams, or the saved value is not restored.
        switch (key){
            case "from":
                view.showFrom(value);
                break;
            case "to":
                view.showTo(value);
                break;
            case "owner":
                view.showOwner(value);
                break;
            case "currencyCodeFrom":
                view.showCurrencyCodeFrom(value);
                break;
            case "currencyCodeTo":
                view.showCurrencyCodeTo(value);
                break;
            case "statusCode":
                view.showStatusCode(value);
                break;

            case "docNum":
                view.showDocNum(value);
                break;
            case "ibanFrom":
                view.showIbanFrom(value);
                break;
            case "ibanTo":
                view.showIbanTo(value);
                break;
            case "amountSentFrom":
                view.showAmountSentFrom(value);
                break;
            case "amountSentTo":
                view.showAmountSentTo(value);
                break;
            case "amountReceivedFrom":
                view.showAmountReceivedFrom(value);
                break;
            case "amountReceivedTo":
                view.showAmountReceivedTo(value);
                break;
            case "rate":
                view.showRate(value);
                break;

        }
    }

    @Override
    protected Map<String, String> getEnteredParams() {
        // Only non-empty values are put: if only docNum and rate are filled, the map holds just
        // those two keys, and with nothing filled it is empty, which is still sent as an apply
        // rather than a reset.
        Map<String, String>  params = new HashMap<>();

        if(!view.getSelectedFrom().isEmpty()){
            params.put("from", view.getSelectedFrom());
        }
        if(view.getSelectedTo() != null && !view.getSelectedTo().isEmpty()){
            params.put("to", view.getSelectedTo());
        }
        if(!view.getSelectedOwner().isEmpty()){
            params.put("owner", view.getSelectedOwner());
        }
        if(!view.getSelectedCurrencyCodeFrom().isEmpty()){
            params.put("currencyCodeFrom", view.getSelectedCurrencyCodeFrom());
        }
        if(!view.getSelectedCurrencyCodeTo().isEmpty()){
            params.put("currencyCodeTo", view.getSelectedCurrencyCodeTo());
        }
        if(!view.getSelectedStatusCode().isEmpty()){
            params.put("statusCode", view.getSelectedStatusCode());
        }
        if(!view.getEnteredDocNum().isEmpty()){
            params.put("docNum", view.getEnteredDocNum());
        }
        if(!view.getEnteredIbanFrom().isEmpty()){
            params.put("ibanFrom", view.getEnteredIbanFrom());
        }
        if(!view.getEnteredIbanTo().isEmpty()){
            params.put("ibanTo", view.getEnteredIbanTo());
        }
        if(!view.getEnteredAmountSentFrom().isEmpty()){
            params.put("amountSentFrom", view.getEnteredAmountSentFrom());
        }
        if(!view.getEnteredAmountSentTo().isEmpty()){
            params.put("amountSentTo", view.getEnteredAmountSentTo());
        }
        if(!view.getEnteredAmountReceivedFrom().isEmpty()){
            params.put("amountReceivedFrom", view.getEnteredAmountReceivedFrom());
        }
        if(!view.getEnteredAmountReceivedTo().isEmpty()){
            params.put("amountReceivedTo", view.getEnteredAmountReceivedTo());
        }
        if(!view.getEnteredRate().isEmpty()){
            params.put("rate", view.getEnteredRate());
        }

        return params;
    }

    @Override
    public void onChooseDateFromClick(Date selected) {
        // Caps the start picker at the end date currently chosen.
        view.chooseDateFrom(selected, view.getSelectedToDate());
    }

    @Override
    public void onChooseDateToClick(Date selected) {
        // Starts the end picker no earlier than the start date currently chosen.
        view.chooseDateTo(selected, view.getSelectedFromDate());
    }

    @Override
    public void onDateFromActivityResult(Date selected) {
        // Shows the picked date; on apply it is read back as text through getSelectedFrom.
        view.showFrom(selected);
    }

    @Override
    public void onDateToActivityResult(Date selected) {
        // Shows the picked end date, later read back as text through getSelectedTo.
        view.showTo(selected);
    }

}
