/*
 * Serves as the base for chart fragments and holds their filter state: date range, currency code
 * and year. openFilterActivity packs the current fields into a GraphsFilter and starts
 * GraphsFilterActivity with the subclass's graph type and request code. onActivityResult unpacks
 * the returned filter into the same fields and then calls onFilterParamsChanged so the subclass
 * can reload. The date getters hand the dates out as strings formatted by DateTimeUtils.
 */
package kz.lorrobex.ib_for_business.ui.graphs.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;
import java.util.Date;

import kz.lorrobex.ib_for_business.configs.other.CurrencyCodeEnums;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.graphs.GraphsFilter;
import kz.lorrobex.ib_for_business.ui.filters.graphs.GraphsFilterActivity;
import kz.lorrobex.ib_for_business.ui.graphs.GraphsParentView;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;

public abstract class GraphsBaseFragment extends LoadingBaseFragment implements GraphsFragmentBaseView, GraphsParentView.OnOpenFilterClickListener {

    private Date dateFrom;
    private Date dateTo;
    private String currencyCode;
    private int year;



    // Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Calendar calendar = Calendar.getInstance();

        // Filter initial values
        currencyCode = CurrencyCodeEnums.NATIONAL;
        // The year is read before the calendar is moved back, so it stays the current year even
        // when 30 days earlier falls in the previous year.
        year = calendar.get(Calendar.YEAR);
        dateTo = calendar.getTime();
        // dateTo is the current moment and dateFrom is the same time of day 30 days earlier,
        // giving a default window of 30 days.
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        dateFrom = calendar.getTime();
    }



    // Implements GraphsFragmentBaseView

    @Override
    public String getDateFrom() {
        return DateTimeUtils.convertDateToString(dateFrom);
    }

    @Override
    public String getDateTo() {
        return DateTimeUtils.convertDateToString(dateTo);
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public int getYear() {
        return year;
    }

    @Override
    public void setDateFrom(Date date) {
        this.dateFrom = date;
    }

    @Override
    public void setDateTo(Date date) {
        this.dateTo = date;
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public void setYear(int year) {
        this.year = year;
    }




    // Listeners

    @Override
    public void openFilterActivity() {
        GraphsFilter filter = new GraphsFilter();
        filter.setDateFrom(dateFrom);
        filter.setDateTo(dateTo);
        filter.setCurrency(currencyCode);
        // The year travels as a string and is parsed back with Integer.parseInt, so the filter
        // screen must return a plain decimal number or parsing throws.
        filter.setYear(String.valueOf(year));

        startActivityForResult(
                GraphsFilterActivity.getIntent(getContext(), getGraphType(), filter),
                getFilterActivityRequestCode()
        );
    }




    // Utils

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result leaves all four filter fields as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Take the extras only if they are present
        Bundle bundle = null;

        if (data != null && data.getExtras() != null) {
            bundle = data.getExtras();
        }



        // Actions according to the request code (graph filter requests)
        switch (requestCode) {
            // Only these three request codes update the filter; a result with any other code is
            // ignored.
            case 1018:
            case 1019:
            case 1020:
                if (bundle == null) {
                    return;
                }

                // Expects the returned extras to hold a GraphsFilter under the key "params", and
                // replaces all four fields from it at once.
                GraphsFilter filter = bundle.getParcelable("params");
                dateFrom = filter.getDateFrom();
                dateTo = filter.getDateTo();
                currencyCode = filter.getCurrency();
                year = Integer.parseInt(filter.getYear());

                // Runs only after every field has been updated, so the subclass reloads with a
                // consistent filter.
                onFilterParamsChanged();

                break;
        }
    }



    // Abstract base

    protected abstract void onFilterParamsChanged();

    /**
     * The value returned here becomes the request code of the filter screen, so the returned
     * filter is applied only when it is one of the three codes handled in onActivityResult.
     */
    protected abstract int getFilterActivityRequestCode();

    protected abstract int getGraphType();
}
