/*
 * Fragment side of the security-events filter, implementing SecurityEventsFilterView for
 * SecurityEventsFilterPresenter. initView binds two date fields, one IP text field and three
 * spinners, and routes date taps to the presenter. onActivityCreated fills the spinners, then
 * creates and starts the presenter. After that, the presenter pushes saved values in through the
 * show* methods and reads the user's choices back through the getters. Every getter returns a
 * String that is empty when nothing is chosen.
 */
package kz.lorrobex.ib_for_business.ui.filters.security_events;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.data.SecurityEventsFilterDataProvider;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterDateView;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterEditTextView;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterSpinnerView;

public class SecurityEventsFilterFragment extends FilterBaseFragment implements SecurityEventsFilterView {

    public static SecurityEventsFilterFragment newInstance(Map<String, String> previousParams) {
        SecurityEventsFilterFragment fragment = new SecurityEventsFilterFragment();
        // The map is kept both as a field and as arguments. Android restores only the arguments
        // when it recreates a fragment.
        fragment.previousParams = previousParams;
        fragment.setArguments(previousParamsArguments(previousParams));

        return fragment;
    }

    private FilterDateView vFrom;
    private FilterDateView vTo;
    private FilterEditTextView vIp;
    private FilterSpinnerView vSecurityLogEvent;
    private FilterSpinnerView vStatus;
    private FilterSpinnerView vSessionStatus;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_filter_security_events;
    }

    @Override
    protected void initView(View view) {
        vFrom = view.findViewById(R.id.v_from);
        // The pattern must match the "from"/"to" strings held in the params map. FilterDateView
        // parses incoming strings with it and formats getSelectedValue with it, so both fields
        // share "dd.MM.yyyy".
        vFrom.setDatePattern("dd.MM.yyyy");
        vTo = view.findViewById(R.id.v_to);
        vTo.setDatePattern("dd.MM.yyyy");
        vIp = view.findViewById(R.id.v_ip);
        vSecurityLogEvent = view.findViewById(R.id.v_security_log_event);
        vStatus = view.findViewById(R.id.v_status);
        vSessionStatus = view.findViewById(R.id.v_session_status);

        vFrom.setTitle(getString(R.string.filter_date_from));
        vTo.setTitle(getString(R.string.filter_date_to));
        vIp.setTitle(getString(R.string.filter_ip_address));
        vSecurityLogEvent.setTitle(getString(R.string.filter_event));
        vStatus.setTitle(getString(R.string.filter_description));
        vSessionStatus.setTitle(getString(R.string.filter_session_status));

        // A tap passes the field's current date, or null, to the presenter. The presenter then
        // asks the view to open a picker.
        vFrom.setOnChooseDateClickListener(
                new FilterDateView.OnChooseDateClickListener() {
                    @Override
                    public void onChooseDateClick(Date selectedDate) {
                        SecurityEventsFilterFragment.this.presenter.onChooseDateFromClick(selectedDate);
                    }
                }
        );

        vTo.setOnChooseDateClickListener(
                new FilterDateView.OnChooseDateClickListener() {
                    @Override
                    public void onChooseDateClick(Date selectedDate) {
                        SecurityEventsFilterFragment.this.presenter.onChooseDateToClick(selectedDate);
                    }
                }
        );
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Spinner items are loaded before presenter.init() so that any show* calls made during
        // init can find a match. FilterSpinnerView.setValue only searches its current list and
        // selects nothing when that list is empty.
        initContent();

        presenter = new SecurityEventsFilterPresenter(SecurityEventsFilterFragment.this);
        presenter.init();
    }

    private void initContent() {
        SecurityEventsFilterDataProvider dataProvider = new SecurityEventsFilterDataProvider();

        vSecurityLogEvent.updateValues(dataProvider.getSecurityLogEvent());
        vStatus.updateValues(dataProvider.getStatus());
        vSessionStatus.updateValues(dataProvider.getSessionStatus());
    }

    @Override
    public void showFrom(String value) {
        vFrom.setValue(value);
    }

    @Override
    public void showTo(String value) {
        vTo.setValue(value);
    }

    @Override
    public void showIp(String value) {
        vIp.setValue(value);
    }

    @Override
    public void showSecurityLogEvent(String value) {
        vSecurityLogEvent.setValue(value);
    }

    @Override
    public void showStatus(String value) {
        vStatus.setValue(value);
    }

    @Override
    public void showSessionStatus(String value) {
        vSessionStatus.setValue(value);
    }

    /**
     * This is the date formatted with "dd.MM.yyyy", or "" when no date is set.
     */
    @Override
    public String getSelectedFrom() {
        return vFrom.getSelectedValue();
    }

    @Override
    public String getSelectedTo() {
        return vTo.getSelectedValue();
    }

    @Override
    public String getEnteredIp() {
        return vIp.getEnteredValue();
    }

    @Override
    public String getSelectedSecurityLogEvent() {
        return vSecurityLogEvent.getSelectedValue();
    }

    @Override
    public String getSelectedStatus() {
        return vStatus.getSelectedValue();
    }

    @Override
    public String getSelectedSessionStatus() {
        return vSessionStatus.getSelectedValue();
    }

    /**
     * The Date getters give the opposite bound to the presenter when a picker is opened.
     */
    @Override
    public Date getSelectedFromDate() {
        return vFrom.getSelectedDate();
    }

    @Override
    public Date getSelectedToDate() {
        return vTo.getSelectedDate();
    }

    /**
     * The Date overloads take picker results and skip the string parsing.
     */
    @Override
    public void showFrom(Date value) {
        vFrom.setValue(value);
    }

    @Override
    public void showTo(Date value) {
        vTo.setValue(value);
    }

}
