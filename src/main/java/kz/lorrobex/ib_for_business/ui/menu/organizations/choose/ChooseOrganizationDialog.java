/*
 * Shows a bottom sheet with a title row followed by the given organizations and returns the one
 * the user taps. onCreate builds the rows from the field or the saved arguments. initView sets up
 * the recycler and hands control to ChooseOrganizationPresenter, which refills the rows and later
 * handles taps. A tap on an organization row goes to the presenter and comes back as setResultOk,
 * which puts the organization in a bundle, followed by dismissDialog.
 */
package kz.lorrobex.ib_for_business.ui.menu.organizations.choose;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.organization.Organization;
import kz.lorrobex.ib_for_business.ui.base.BaseBottomSheetDialogRecyclerViewFragment;

public class ChooseOrganizationDialog extends BaseBottomSheetDialogRecyclerViewFragment implements ChooseOrganizationView {

    private ChooseOrganizationPresenter presenter;

    private List<Organization> organizations;

    /**
     * The list is kept in a field and in the arguments, and onCreate adds it with addAll, so it must be non-null
     * and set before the dialog is created.
     */
    public static ChooseOrganizationDialog newInstance(List<Organization> organizations) {
        ChooseOrganizationDialog dialog = new ChooseOrganizationDialog();
        dialog.organizations = organizations;
        Bundle args = new Bundle();
        args.putParcelableArrayList("organizations", new ArrayList<>(organizations));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the fragment is recreated this field is null again while the arguments survive, so
        // the list is read back from the copy newInstance stored under the same key.
        if (organizations == null && getArguments() != null) {
            organizations = getArguments().getParcelableArrayList("organizations");
        }

        // Row 0 is the title string and the rest are the organizations; the adapter chooses each
        // row's view type by whether the item is a String or an Organization.
        objects.clear();
        objects.add(getString(R.string.choose_company));
        objects.addAll(organizations);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.recycler_view;
    }

    @Override
    protected void initView(View view) {
        initRecyclerView(view);
        addDividerItemDecoration();
        presenter = new ChooseOrganizationPresenter(this);
        presenter.init();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new OrganizationsAdapter(getContext(), objects);
        ((OrganizationsAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(Object obj, int position) {

    }

    @Override
    public List<Organization> getOrganizations() {
        return organizations;
    }

    @Override
    public void updateAdapterObjects(List<Object> objects) {
        this.objects.clear();
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(Object obj) {
        // The presenter sees the item only after the base handling runs; it ignores anything that
        // is not an Organization, such as the title string.
        super.onItemClick(obj);
        presenter.onItemClick(obj);
    }

    @Override
    public void setResultOk(Organization organization) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("organization", organization);
        setActivityResult(bundle);
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }
}
