/*
 * Hosts the graphs filter screen. A launch intent carries the graph type and an optional earlier
 * filter; onCreate unpacks them and, on first creation, places a GraphsFilterFragment built from
 * them. The apply menu item goes through GraphsFilterPresenter and back to applyFilter here, which
 * hands the work to the current fragment. The fragment, not this activity, sets the result and
 * finishes.
 */
package kz.lorrobex.ib_for_business.ui.filters.graphs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;
import kz.lorrobex.ib_for_business.ui.filters.graphs.fragment.GraphsFilterFragment;

public class GraphsFilterActivity extends DetailBaseActivity implements GraphsFilterView {

    private GraphsFilterPresenter presenter;
    private GraphsFilter previousFilter;

    private int graphsType;

    /**
     * Packs the graph type under "type" and, only when it is not null, the earlier filter under
     * "previousFilter"; handleIntent reads back the same keys.
     */
    public static Intent getIntent(Context context, int graphsType, GraphsFilter previousFilter) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", graphsType);
        if (previousFilter != null) {
            bundle.putParcelable("previousFilter", previousFilter);
        }
        Intent intent = new Intent(context, GraphsFilterActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView because the fragment is built from the fields it fills; with no
        // extras, graphsType stays 0 and previousFilter stays null.
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            graphsType = bundle.getInt("type");
            previousFilter = bundle.getParcelable("previousFilter");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // On recreation the fragment manager already holds the fragment, so only a fresh start
        // adds one, while the presenter is rebuilt every time.
        if (savedInstanceState == null)
            replaceFragment(GraphsFilterFragment.newInstance(graphsType, previousFilter));
        presenter = new GraphsFilterPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_apply:
                presenter.onMenuItemApplyFilterClick();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void applyFilter() {
        // Does nothing unless the current fragment is a GraphsFilterFragment, so the click is
        // dropped otherwise.
        Fragment fragment = findFragmentById();
        if (fragment != null) {
            if (fragment instanceof GraphsFilterFragment) {
                GraphsFilterFragment graphsFilterFragment = (GraphsFilterFragment) fragment;
                graphsFilterFragment.applyFilter();
            }
        }
    }
}
