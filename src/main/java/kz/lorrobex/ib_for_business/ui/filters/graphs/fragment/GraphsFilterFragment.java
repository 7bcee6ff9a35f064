/*
 * Shows date, year and currency fields for a graph filter and returns the user's choice to the
 * calling screen. Arguments carry the graph type and an earlier filter; onViewCreated finds the
 * views and hides fields by type. onActivityCreated fills defaults and options, overlays the
 * earlier filter, then creates the presenter. Date clicks go through GraphsFilterFragmentPresenter
 * to a date picker, whose result comes back through onActivityResult and is written to the field
 * via the presenter. applyFilter reads the fields into a GraphsFilter and finishes the activity
 * with it.
 */
package kz.lorrobex.ib_for_business.ui.filters.graphs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Date;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.BaseFragment;
import kz.lorrobex.ib_for_business.ui.base.CustomDatePickerDialog;
import kz.lorrobex.ib_for_business.ui.filters.data.GraphsFilterDataProvider;
import kz.lorrobex.ib_for_business.ui.filters.graphs.GraphsFilter;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterDateView;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterSpinnerView;

public class GraphsFilterFragment extends BaseFragment implements GraphsFilterFragmentView {

    private GraphsFilterFragmentPresenter presenter;

    private FilterDateView vFrom;
    private FilterDateView vTo;

    private FilterSpinnerView vYear;
    private FilterSpinnerView vCurrency;

    private GraphsFilter previousFilter;
    private int graphsType;

    /**
     * The fields are set directly and also saved in the arguments, because only the arguments
     * survive the fragment being recreated; onViewCreated reloads them from there.
     */
    public static GraphsFilterFragment newInstance(int graphsType, GraphsFilter previousFilter) {
        GraphsFilterFragment fragment = new GraphsFilterFragment();
        fragment.graphsType = graphsType;
        fragment.previousFilter = previousFilter;
        Bundle args = new Bundle();
        args.putInt("graphsType", graphsType);
        args.putParcelable("previousFilter", previousFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            graphsType = args.getInt("graphsType");
            previousFilter = args.getParcelable("previousFilter");
        }
        initView(view);
    }

    private void initView(View view) {
        vFrom = view.findViewById(R.id.v_from);
        vTo = view.findViewById(R.id.v_to);
        vYear = view.findViewById(R.id.v_year);
        vCurrency = view.findViewById(R.id.v_currency);
        // Hide the filter fields the selected graph type does not use
        switch (graphsType) {
            // Type 1 keeps the dates and currency, type 2 keeps only the dates, and type 3 keeps
            // the year and currency; any other value, such as the 0 left by an activity started
            // without extras, hides nothing.
            case 1:
                vYear.setVisibility(View.GONE);
                view.findViewById(R.id.v_year_line_divider).setVisibility(View.GONE);
                break;
            case 2:
                vYear.setVisibility(View.GONE);
                vCurrency.setVisibility(View.GONE);
                view.findViewById(R.id.v_year_line_divider).setVisibility(View.GONE);
                view.findViewById(R.id.v_currency_line_divider).setVisibility(View.GONE);
                break;
            case 3:
                vFrom.setVisibility(View.GONE);
                vTo.setVisibility(View.GONE);
                view.findViewById(R.id.v_from_line_divider).setVisibility(View.GONE);
                view.findViewById(R.id.v_to_line_divider).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_graphs_filter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initContent sets the defaults first so that applyPreviousFilter can overwrite them, and
        // it loads the year and currency options before any earlier value is set on those
        // spinners.
        initContent();
        applyPreviousFilter();
        // The date listeners read this field only when clicked, not when they are attached, so
        // creating it after initContent is enough.
        presenter = new GraphsFilterFragmentPresenter(this);
    }

    private void initContent() {
        GraphsFilterDataProvider provider = new GraphsFilterDataProvider(getContext());

        Calendar now = Calendar.getInstance();
        vFrom.setTitle(getString(R.string.filter_date_from));
        // Both dates start at the same current moment, taken once.
        vFrom.setValue(now.getTime());
        vFrom.setOnChooseDateClickListener(new FilterDateView.OnChooseDateClickListener() {
            @Override
            public void onChooseDateClick(Date date) {
                // The current end date is passed on as the picker's maxDate.
                presenter.onChooseDateFromClick(date, vTo.getSelectedDate());
            }
        });

        vTo.setTitle(getString(R.string.filter_date_to));
        vTo.setValue(now.getTime());
        vTo.setOnChooseDateClickListener(new FilterDateView.OnChooseDateClickListener() {
            @Override
            public void onChooseDateClick(Date date) {
                // Mirrors the start listener: the current start date is passed on as the picker's
                // minDate.
                presenter.onChooseDateToClick(date, vFrom.getSelectedDate());
            }
        });

        vCurrency.setTitle(getString(R.string.filter_by_currency));
        vCurrency.updateValues(provider.getCurrency());

        vYear.setTitle(getString(R.string.by_year));
        vYear.updateValues(provider.getYear());
    }

    private void applyPreviousFilter() {
        if (previousFilter != null) {
            // Both dates are set unconditionally, while currency and year are set only when
            // present, so a missing one leaves that spinner as initContent left it.
            vFrom.setValue(previousFilter.getDateFrom());
            vTo.setValue(previousFilter.getDateTo());
            if (previousFilter.getCurrency() != null)
                vCurrency.setValue(previousFilter.getCurrency());
            if (previousFilter.getYear() != null)
                vYear.setValue(previousFilter.getYear());
        }
    }

    @Override
    public void chooseDateFrom(Date initialDate, Date maxDate) {
        CustomDatePickerDialog dialog = CustomDatePickerDialog.newInstance(initialDate, null, maxDate);
        // Request code 1009 marks a start-date pick; onActivityResult routes it to
        // onDateFromChosen.
        dialog.setTargetFragment(this, 1009);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void chooseDateTo(Date initialDate, Date minDate) {
        CustomDatePickerDialog dialog = CustomDatePickerDialog.newInstance(initialDate, minDate, null);
        // Request code 1010 marks an end-date pick; onActivityResult routes it to onDateToChosen.
        dialog.setTargetFragment(this, 1010);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns here, leaving both dates unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;
        // The chosen date travels in a nested bundle under "bundle", as a Serializable under
        // "date".
        Bundle bundle = data != null && data.getBundleExtra("bundle") != null ? data.getBundleExtra("bundle") : null;
        switch (requestCode) {
            case 1009:
                Date from = (Date) bundle.getSerializable("date");
                presenter.onDateFromChosen(from);
                break;
            case 1010:
                Date to = (Date) bundle.getSerializable("date");
                presenter.onDateToChosen(to);
                break;
        }
    }

    @Override
    public void setDateFrom(Date date) {
        vFrom.setValue(date);
    }

    @Override
    public void setDateTo(Date date) {
        vTo.setValue(date);
    }

    @Override
    public void applyFilter() {
        // All four fields are read even when hidden for this graph type, so a hidden date still
        // contributes its value, for example the default of the current moment.
        GraphsFilter filter = new GraphsFilter();
        filter.setDateFrom(vFrom.getSelectedDate());
        filter.setDateTo(vTo.getSelectedDate());
        filter.setYear(vYear.getSelectedValue());
        filter.setCurrency(vCurrency.getSelectedValue());
        Bundle bundle = new Bundle();
        // The caller reads the filter from the result extras under "params".
        bundle.putParcelable("params", filter);
        Intent returnIntent = new Intent();
        returnIntent.putExtras(bundle);
        // Sets RESULT_OK and closes the host activity, so the filter screen ends here.
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }
}
