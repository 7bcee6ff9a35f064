/*
 * Builds currency and year option lists for the graphs filter. Both getters reuse one static list,
 * clearing it before each refill and returning it.
 */
package kz.lorrobex.ib_for_business.ui.filters.data;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.Calendar;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;

public class GraphsFilterDataProvider {

    private static ArrayList<NameValue> objects = new ArrayList<>();
    private Context context;

    public GraphsFilterDataProvider(Context context) {
        this.context = context;
    }

    private String getString(@StringRes int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public ArrayList<NameValue> getCurrency() {
        objects.clear();

        // Both entries carry empty values and the same label; no individual currency is added.
        objects.add(new NameValue(-1, getString(R.string.filter_by_currency_all), ""));
        objects.add(new NameValue(0, getString(R.string.filter_by_currency_all), ""));
        return objects;
    }

    public ArrayList<NameValue> getYear() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        objects.clear();
        // Years run upward from 2013 to the device's current calendar year, inclusive. If the
        // current year is three above the start, the list has four entries; a clock set before
        // 2013 gives an empty list. Each entry's label and value are the same year string.
        for (int yr = 2013; yr <= currentYear; yr++) {

            objects.add(new NameValue(0, String.valueOf(yr), String.valueOf(yr)));

        }
        return objects;

    }
}
