/*
 * Builds option lists for the security events filter: log event, status and session status. No
 * Context is needed, because every label comes from MessageCodeConvertUtils. Each getter clears
 * one static list, adds two leading entries with empty values labelled by converting "ALL", then
 * adds one entry per code from the matching enum list, and returns that list.
 */
package kz.lorrobex.ib_for_business.ui.filters.data;

import java.util.ArrayList;

import kz.lorrobex.ib_for_business.configs.security.SecurityLogEventEnums;
import kz.lorrobex.ib_for_business.configs.security.SecuritySessionStatusEnums;
import kz.lorrobex.ib_for_business.configs.security.SecurityStatusEnums;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;
import kz.lorrobex.ib_for_business.utils.messages.MessageCodeConvertUtils;

public class SecurityEventsFilterDataProvider {

    /**
     * Shared by all instances and getters, so the next call empties and refills a list returned by
     * any getter.
     */
    private static ArrayList<NameValue> objects = new ArrayList<>();

    public SecurityEventsFilterDataProvider() {}

    public ArrayList<NameValue> getSecurityLogEvent() {
        objects.clear();

        objects.add(new NameValue(-1, MessageCodeConvertUtils.convertSlogEvent("ALL"), "", true));
        objects.add(new NameValue(0, MessageCodeConvertUtils.convertSlogEvent("ALL"), "", true));

        for (String item : SecurityLogEventEnums.availableList) {
            objects.add(new NameValue(0, MessageCodeConvertUtils.convertSlogEvent(item), item, true));
        }

        return objects;
    }

    public ArrayList<NameValue> getStatus() {
        objects.clear();

        // Status labels go through convertSecurityLogEvent, while getSecurityLogEvent labels its
        // entries with convertSlogEvent.
        objects.add(new NameValue(-1, MessageCodeConvertUtils.convertSecurityLogEvent("ALL"), "", true));
        objects.add(new NameValue(0, MessageCodeConvertUtils.convertSecurityLogEvent("ALL"), "", true));

        for (String item : SecurityStatusEnums.availableList) { objects.add(new NameValue(0, MessageCodeConvertUtils.convertSecurityLogEvent(item), item, true)); }

        return objects;
    }

    public ArrayList<NameValue> getSessionStatus() {
        objects.clear();

        objects.add(new NameValue(-1, MessageCodeConvertUtils.convertSessionState("ALL"), "", true));
        objects.add(new NameValue(0, MessageCodeConvertUtils.convertSessionState("ALL"), "", true));

        for (String item : SecuritySessionStatusEnums.availableList) { objects.add(new NameValue(0, MessageCodeConvertUtils.convertSessionState(item), item, true)); }

        return objects;
    }
}
