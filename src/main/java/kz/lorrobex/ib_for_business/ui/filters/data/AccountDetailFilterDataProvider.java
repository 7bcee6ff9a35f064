/*
 * Builds the option list for the debit/credit filter, taking labels from string resources through
 * the stored Context.
 */
package kz.lorrobex.ib_for_business.ui.filters.data;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;

public class AccountDetailFilterDataProvider {

    /**
     * One static list is shared by every instance. Each getDebitCredit call clears and refills it
     * and returns that same object, so a list returned earlier changes on the next call.
     */
    private static List<NameValue> objects = new ArrayList<>();
    private Context context;

    public AccountDetailFilterDataProvider(Context context) {
        this.context = context;
    }

    private String getString(@StringRes int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public List<NameValue> getDebitCredit() {
        objects.clear();

        // The leading entry, numbered -1, has an empty value and the same label as the "all" entry
        // after it.
        objects.add(new NameValue(-1, getString(R.string.filter_operations_all), ""));
        objects.add(new NameValue(0, getString(R.string.filter_operations_all), "all"));
        objects.add(new NameValue(1, getString(R.string.filter_operations_debit), "debit"));
        objects.add(new NameValue(2, getString(R.string.filter_operations_credit), "credit"));
        return objects;
    }
}
