/*
 * Shows a paged, pull-to-refresh list of reference entries and passes every user action to a
 * ReferencePresenter. The fragment creates that presenter in onActivityCreated, and the presenter
 * calls back through the ReferenceView methods. The form type and parameter name given to
 * newInstance decide what the presenter loads, the toolbar title and whether the choose menu item
 * is shown. A tapped item, or the checked employees, go back to the hosting activity as an OK
 * result inside a nested bundle, and then the activity is finished. Filter screens are started for
 * a result, and the parameters they return are handed to the presenter, which reloads the list.
 */
package kz.lorrobex.ib_for_business.ui.forms.references;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.references.Employee;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateRecyclerViewBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.form_references.contractor_account_form_bic.ContractorAccountFormBicFilterActivity;
import kz.lorrobex.ib_for_business.ui.filters.form_references.contractor_form_name.ContractorFormNameFilterActivity;

public class ReferenceFragment extends PaginateRecyclerViewBaseFragment implements ReferenceView {

    private ReferencePresenter presenter;

    private String formType;
    private String paramName;

    /**
     * Holds the current filter values in one map that setFilterParams refills. The presenter reads
     * it to build each request and to prefill a filter screen.
     */
    private Map<String, String> filterParams = new HashMap<>();


    /**
     * Sets both fields directly rather than through fragment arguments. They survive recreation
     * only through onSaveInstanceState and the restore in onActivityCreated.
     */
    public static ReferenceFragment newInstance(String formType, String paramName) {
        ReferenceFragment fragment = new ReferenceFragment();
        fragment.formType = formType;
        fragment.paramName = paramName;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("formType", formType);
        outState.putString("paramName", paramName);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initView(view);
    }

    private void initView(View view) {
        initRecyclerView(view);
        addDividerItemDecoration();
        initSwipeRefreshLayout(view);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new ReferenceAdapter(getContext(), objects);
        ((ReferenceAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The restore has to run before the presenter is built, because init reads the form type
        // and parameter name at once to pick the title and load data.
        if (savedInstanceState != null) {
            formType = savedInstanceState.getString("formType");
            paramName = savedInstanceState.getString("paramName");
        }
        presenter = new ReferencePresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    @Override
    protected void onLoadMoreCallback() {
        presenter.onLoadMore();
    }

    @Override
    public void onItemClick(Object object) {
        super.onItemClick(object);
        presenter.onItemClick(object);
    }

    @Override
    public void onItemClick(Object object, int position) {
        super.onItemClick(object, position);
        presenter.onItemClick(object, position);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reference, menu);
        MenuItem chooseMenuItem = menu.findItem(R.id.item_choose);
        // Only the employee list, where rows are checked rather than picked one at a time, shows
        // the choose item.
        if (paramName != null && paramName.equals("employees")) {
            chooseMenuItem.setVisible(true);
        } else {
            chooseMenuItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_open_filter:
                presenter.onFilterMenuItemClick();
                return true;

            case R.id.item_choose:
                presenter.onChooseMenuItemClick();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String getFormType() {
        return formType;
    }


    @Override
    public String getParamName() {
        return paramName;
    }

    @Override
    public void showToolbarTitle(String title) {
        getActivity().setTitle(title);
    }

    @Override
    public void updateAdapterObjects(List<Object> objects) {
        // Refills the existing list in place rather than replacing the field, then has the adapter
        // redraw every row.
        this.objects.clear();
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void setResult(String paramName, Parcelable object) {
        // The result is a bundle stored under the "bundle" extra, holding the parameter name under
        // "paramName" and the chosen entry under "object".
        Bundle bundle = new Bundle();
        bundle.putString("paramName", paramName);
        bundle.putParcelable("object", object);
        Intent intent = new Intent();
        intent.putExtra("bundle", bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void setResult(String paramName, List<Employee> employees) {
        Bundle bundle = new Bundle();
        bundle.putString("paramName", paramName);
        // The cast holds for the list the presenter builds, which is an ArrayList. Any other List
        // type would throw ClassCastException here.
        bundle.putParcelableArrayList("employees", (ArrayList<? extends Parcelable>) employees);
        Intent intent = new Intent();
        intent.putExtra("bundle", bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public List<Object> getObjects() {
        // Returns the live list, so the presenter sees the current checked state of each Employee
        // row.
        return objects;
    }


    @Override
    public void setFilterParams(Map<String, String> filterParams) {
        this.filterParams.clear();
        this.filterParams.putAll(filterParams);
    }

    @Override
    public Map<String, String> getFilterParams() {
        return filterParams;
    }


    @Override
    public void openContractorFormNameFilterActivity(Map<String, String> params) {
        final Intent intent = ContractorFormNameFilterActivity.getIntent(getContext(), params);
        // Both filter screens use the same request code, so onActivityResult handles their results
        // the same way.
        startActivityForResult(intent, 1017);
    }

    @Override
    public void openContractorAccountFormBicFilterActivity(Map<String, String> params) {
        final Intent intent = ContractorAccountFormBicFilterActivity.getIntent(getContext(), params);
        startActivityForResult(intent, 1017);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result without extras leaves the filters unchanged. A missing
        // "params" entry reaches the presenter as null, and the presenter ignores it.
        if (resultCode != Activity.RESULT_OK) return;

        Bundle extras = null;
        if (data != null && data.getExtras() != null) {
            extras = data.getExtras();
        }

        if (extras == null) return;

        switch (requestCode) {
            case 1017:
                HashMap<String, String> params = (HashMap<String, String>) extras.getSerializable("params");
                presenter.onFilterActivityResult(params);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.recycler_view_with_swipe_refresh_layout;
    }

}
