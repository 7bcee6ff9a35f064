/*
 * Presenter for the account filter that maps saved parameters onto the view and collects the
 * entered ones back into a map keyed from, to and type.
 */
package kz.lorrobex.ib_for_business.ui.filters.account;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBasePresenter;

public class AccountFilterPresenter extends FilterBasePresenter {

    private AccountFilterView view;

    public AccountFilterPresenter(AccountFilterView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected void initValues(String key, String value) {
        // Keys other than from, to and type are ignored.
        switch (key) {
            case "from":
                view.showFrom(value);
                break;
            case "to":
                view.showTo(value);
                break;
            case "type":
                view.showType(value);
                break;
        }
    }

    @Override
    protected Map<String,String > getEnteredParams() {
        // Only non-empty fields are put in, so with a from date, an empty to field and a chosen
        // type the map holds just from and type.
        Map<String,String> params = new HashMap<>();
        if (!view.getSelectedFrom().isEmpty()) {
            params.put("from", view.getSelectedFrom());
        }

        if (!view.getSelectedTo().isEmpty()) {
            params.put("to", view.getSelectedTo());
        }

        if (!view.getSelectedType().isEmpty()) {
            params.put("type", view.getSelectedType());
        }

        return params;
    }

    @Override
    public void onChooseDateFromClick(Date selectedDate) {
        // Hands the view the chosen start date along with the current end date of the range; the
        // to handler below does the mirror.
        view.chooseDateFrom(selectedDate, view.getSelectedToDate());
    }

    @Override
    public void onChooseDateToClick(Date selectedDate) {
        view.chooseDateTo(selectedDate, view.getSelectedFromDate());
    }

    @Override
    public void onDateFromActivityResult(Date selectedDate) {
        view.showFrom(selectedDate);
    }

    @Override
    public void onDateToActivityResult(Date selectedDate) {
        view.showTo(selectedDate);
    }
}
