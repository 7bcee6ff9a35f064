/*
 * Shows one spinner for choosing a dashboard operation and acts as the view for
 * DashboardConversionsFilterPresenter. newInstance stores the previous filter map and initView
 * binds the spinner. onActivityCreated then fills the spinner's options from
 * DirectiveFilterDataProvider.getOperation before it creates the presenter and calls init. The
 * presenter sets a value through showOperation and reads the user's choice through
 * getSelectedOperation.
 */
package kz.lorrobex.ib_for_business.ui.filters.dashboard.conversions;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.data.DirectiveFilterDataProvider;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterSpinnerView;

public class DashboardConversionsFilterFragment extends FilterBaseFragment implements DashboardConversionsFilterView {
    private FilterSpinnerView vOperation;

    //---------- Fragment Override Methods ----------//

    public static DashboardConversionsFilterFragment newInstance(Map<String, String> previousParams) {
        DashboardConversionsFilterFragment fragment = new DashboardConversionsFilterFragment();
        fragment.previousParams = previousParams;
        // The map goes into the inherited field and is also packed into the arguments by
        // previousParamsArguments. Android keeps arguments across recreation, but the field
        // assignment alone would not survive it.
        fragment.setArguments(previousParamsArguments(previousParams));

        return fragment;
    }

    @Override
    protected void initView(View view) {
        vOperation = view.findViewById(R.id.v_operation);
        vOperation.setTitle(getString(R.string.filter_documents));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The options are filled before the presenter is created and initialised, so any value
        // passed to showOperation arrives after the list is in place. initContent uses vOperation,
        // which initView assigns.
        initContent();
        presenter = new DashboardConversionsFilterPresenter(this);
        presenter.init();
    }

    private void initContent() {
        DirectiveFilterDataProvider provider = new DirectiveFilterDataProvider(getContext());
        vOperation.updateValues(provider.getOperation());
    }

    //---------- View  implementation ----------//

    @Override
    public void showOperation(String operation) {
        vOperation.setValue(operation);
    }


    @Override
    public String getSelectedOperation() {
        return vOperation.getSelectedValue();
    }

    @Override
    protected int getLayoutResourceId() {
        // This layout must contain v_operation, because initView looks it up.
        return R.layout.fragment_filter_dashboard_conversions;
    }
}
