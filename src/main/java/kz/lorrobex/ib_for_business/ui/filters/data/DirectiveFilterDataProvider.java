/*
 * Builds spinner option lists for the directive and dashboard filters: archive, owner, currency,
 * type, status, application role, operation and urgency. Labels come either from string resources
 * through the stored Context or from MessageCodeConvertUtils, and each value is the code the
 * filter sends. Every getter clears and refills one static list and returns it, so only the result
 * of the latest call, from any instance, holds its own entries.
 */
package kz.lorrobex.ib_for_business.ui.filters.data;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.ArrayList;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.application_role.ApplicationRoleEnums;
import kz.lorrobex.ib_for_business.configs.dashboard.DashboardOperationEnums;
import kz.lorrobex.ib_for_business.configs.directive.DirectiveStatusCodeEnums;
import kz.lorrobex.ib_for_business.configs.directive.DirectiveTypeEnums;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;
import kz.lorrobex.ib_for_business.utils.messages.MessageCodeConvertUtils;

public class DirectiveFilterDataProvider {

    /**
     * Shared by all instances and all getters: calling getOwner after getArchive empties and
     * refills the very list that getArchive returned.
     */
    private static ArrayList<NameValue> objects = new ArrayList<>();
    private Context context;

    public DirectiveFilterDataProvider(Context context) {
        this.context = context;
    }

    private String getString(@StringRes int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public ArrayList<NameValue> getArchive() {
        objects.clear();

        // Every getter except getOperation starts the list with an entry numbered -1 that has an
        // empty value, followed by an entry numbered 0 with the same label.
        objects.add(new NameValue(-1, getString(R.string.filter_documents_false), ""));
        objects.add(new NameValue(0, getString(R.string.filter_documents_false), "false"));
        objects.add(new NameValue(1, getString(R.string.filter_documents_true), "true"));
        return objects;
    }

    public ArrayList<NameValue> getOwner() {
        objects.clear();

        objects.add(new NameValue(-1, getString(R.string.filter_by_owner_false), ""));
        objects.add(new NameValue(0, getString(R.string.filter_by_owner_false), "false"));
        objects.add(new NameValue(1, getString(R.string.filter_by_owner_true), "true"));
        return objects;
    }

    public ArrayList<NameValue> getCurrency() {
        objects.clear();

        // Only the two leading entries are added, both with empty values, so this list offers no
        // individual currency.
        objects.add(new NameValue(-1, getString(R.string.filter_by_currency_all), ""));
        objects.add(new NameValue(0, getString(R.string.filter_by_currency_all), ""));
        return objects;
    }

    public ArrayList<NameValue> getType() {
        objects.clear();

        objects.add(new NameValue(-1, MessageCodeConvertUtils.convertDirectiveType("ALL"), "", true));
        objects.add(new NameValue(0, MessageCodeConvertUtils.convertDirectiveType("ALL"), "", true));

        // Each code in DirectiveTypeEnums.availablePaymentsFilter becomes an entry numbered 0. Its
        // value is the code itself and its label is the converted text.
        for (String item : DirectiveTypeEnums.availablePaymentsFilter) {
            objects.add(new NameValue(0, MessageCodeConvertUtils.convertDirectiveType(item), item, true));
        }

        return objects;
    }

    public ArrayList<NameValue> getStatus() {
        objects.clear();

        objects.add(new NameValue(-1, MessageCodeConvertUtils.convertDirectiveStatus("ALL"), "", true));
        objects.add(new NameValue(0, MessageCodeConvertUtils.convertDirectiveStatus("ALL"), "", true));

        for (String item : DirectiveStatusCodeEnums.availableList) { objects.add(new NameValue(0, MessageCodeConvertUtils.convertDirectiveStatus(item), item, true)); }

        return objects;
    }

    public ArrayList<NameValue> getApplicationRole() {
        objects.clear();

        objects.add(new NameValue(-1, MessageCodeConvertUtils.convertApplicationRole("ALL"), "", true));
        objects.add(new NameValue(0, MessageCodeConvertUtils.convertApplicationRole("ALL"), "", true));

        for (String item : ApplicationRoleEnums.availableList) { objects.add(new NameValue(0, MessageCodeConvertUtils.convertApplicationRole(item), item, true)); }

        return objects;
    }

    public ArrayList<NameValue> getOperation() {
        objects.clear();

        // There are no leading entries here: the list holds exactly the codes of
        // DashboardOperationEnums.availableList, in their order, and is empty if that list is
        // empty.
        for (String item : DashboardOperationEnums.availableList) { objects.add(new NameValue(0, MessageCodeConvertUtils.convertDashboardOperation(item), item, true)); }

        return objects;
    }

    public ArrayList<NameValue> getUrgent() {
        objects.clear();

        objects.add(new NameValue(-1, getString(R.string.filter_by_urgent_all), ""));
        objects.add(new NameValue(0, getString(R.string.filter_by_urgent_all), ""));

        // After the two empty-value entries, "true" comes before "false", numbered 1 and 2.
        objects.add(new NameValue(1, getString(R.string.filter_by_urgent_true), "true"));
        objects.add(new NameValue(2, getString(R.string.filter_by_urgent_false), "false"));

        return objects;
    }
}
