/*
 * Maps the security-events filter fields to and from a String map. initValues sends each saved key
 * to its show* method. getEnteredParams builds a new map using the same six keys, so a map
 * produced here can be fed back in later. Date taps are turned into view.chooseDate* calls, and
 * the picked dates are written back through the Date overloads.
 */
package kz.lorrobex.ib_for_business.ui.filters.security_events;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBasePresenter;

public class SecurityEventsFilterPresenter extends FilterBasePresenter {

    private SecurityEventsFilterView view;

    public SecurityEventsFilterPresenter(SecurityEventsFilterView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initValues(String key, String value) {
        // Keys outside these six are ignored without error.
        switch (key) {
            case "from":
                view.showFrom(value);
                break;
            case "to":
                view.showTo(value);
                break;
            case "ip":
                view.showIp(value);
                break;
            case "securityLogEvent":
                view.showSecurityLogEvent(value);
                break;
            case "status":
                view.showStatus(value);
                break;
            case "sessionStatus":
                view.showSessionStatus(value);
                break;
        }
    }

    @Override
    protected Map<String, String> getEnteredParams() {
        Map<String, String> map = new HashMap<>();

        if (!view.getSelectedFrom().isEmpty()) {
            map.put("from", view.getSelectedFrom());
        }
        if (!view.getSelectedTo().isEmpty()) {
            map.put("to", view.getSelectedTo());
        }
        if (!view.getEnteredIp().isEmpty()) {
            map.put("ip", view.getEnteredIp());
        }
        if (!view.getSelectedSecurityLogEvent().isEmpty()) {
            map.put("securityLogEvent", view.getSelectedSecurityLogEvent());
        }
        if (!view.getSelectedStatus().isEmpty()) {
            map.put("status", view.getSelectedStatus());
        }
        if (!view.getSelectedSessionStatus().isEmpty()) {
            map.put("sessionStatus", view.getSelectedSessionStatus());
        }

        return map;
    }

    @Override
    public void onChooseDateFromClick(Date lastSelectedDate) {
        // Passes the field's current date and the current "to" date. onChooseDateToClick mirrors
        // this with the "from" date.
        view.chooseDateFrom(lastSelectedDate, view.getSelectedToDate());
    }

    @Override
    public void onChooseDateToClick(Date lastSelectedDate) {
        view.chooseDateTo(lastSelectedDate, view.getSelectedFromDate());
    }

    @Override
    public void onDateFromActivityResult(Date date) {
        // showFrom(Date) stores the date in FilterDateView, so the next getSelectedFrom reflects
        // it.
        view.showFrom(date);
    }

    @Override
    public void onDateToActivityResult(Date date) {
        view.showTo(date);
    }
}
