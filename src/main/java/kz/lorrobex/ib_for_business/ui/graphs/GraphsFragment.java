/*
 * Shows three chart fragments (bookkeeping, clients, and incomes and expenses) under one
 * pull-to-refresh layout. GraphsPresenter decides when to reload and calls back through the
 * GraphsView methods, which this fragment turns into update calls on the child fragments. The
 * views and child fragments are looked up in onViewCreated, and the presenter is created later in
 * onActivityCreated, so the presenter's calls find them already in place.
 */
package kz.lorrobex.ib_for_business.ui.graphs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.BaseFragment;
import kz.lorrobex.ib_for_business.ui.graphs.bookkeeping.BookkeepingFragment;
import kz.lorrobex.ib_for_business.ui.graphs.clients.ClientsFragment;
import kz.lorrobex.ib_for_business.ui.graphs.incomes_and_expenses.IncomesAndExpensesFragment;
import kz.lorrobex.ib_for_business.utils.CustomColorUtils;
import kz.lorrobex.ib_for_business.utils.recycler_view.SwipeRefreshLayoutUtils;

public class GraphsFragment extends BaseFragment implements GraphsView {

    private GraphsPresenter presenter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private BookkeepingFragment fragmentBookkeeping;
    private ClientsFragment fragmentClients;
    private IncomesAndExpensesFragment fragmentIncomesAndExpenses;




    // Static

    public static GraphsFragment newInstance() {
        return new GraphsFragment();
    }




    // Lifecycle

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(CustomColorUtils.getColorsForSwipeRefreshLayout(getContext()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter hides the spinner itself and then asks each chart to reload.
                presenter.onRefresh();
            }
        });

        // The three charts are declared in the fragment_graphs layout, so they are found through
        // the child fragment manager rather than the activity's. Each cast assumes that the id
        // holds that exact fragment type.
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentBookkeeping = (BookkeepingFragment) fragmentManager.findFragmentById(R.id.fragment_bookkeeping);
        fragmentClients = (ClientsFragment) fragmentManager.findFragmentById(R.id.fragment_clients);
        fragmentIncomesAndExpenses = (IncomesAndExpensesFragment) fragmentManager.findFragmentById(R.id.fragment_incomes_and_expenses);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is built only after the views and child fragments are assigned, because
        // its update calls go straight to those fields.
        presenter = new GraphsPresenter(this);
        presenter.init();
    }



    // MVP

    @Override
    public void showSwipeRefreshLayout() {
        SwipeRefreshLayoutUtils.showSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public void hideSwipeRefreshLayout() {
        SwipeRefreshLayoutUtils.hideSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public void updateBookkeeping() {
        fragmentBookkeeping.update();
    }

    @Override
    public void updateClients() {
        fragmentClients.update();
    }

    @Override
    public void updateIncomesAndExpenses() {
        fragmentIncomesAndExpenses.update();
    }



    // Utils

    public void onNewIntent() {
        // GraphsActivity calls this when a new intent arrives, and the presenter then reloads all
        // three charts.
        presenter.onNewIntent();
    }




    // Common configs

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_graphs;
    }
}
