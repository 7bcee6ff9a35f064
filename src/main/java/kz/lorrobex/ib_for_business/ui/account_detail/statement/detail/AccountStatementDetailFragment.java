/*
 * Shows the name/value rows for one statement operation in a list and offers PDF and XLS export
 * through a floating action menu. Every decision is made by AccountStatementDetailPresenter; this
 * fragment only implements AccountStatementDetailView. It holds the operation, currency and flag,
 * handles the storage-permission flow through ExternalStoragePermission, and starts
 * DownloadIntentService when asked. Lifecycle order matters: onViewCreated wires the menu before
 * onActivityCreated creates the presenter, so the menu callbacks must not fire before then.
 * Permission results reach the presenter through the listener built in initStoragePermission.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.statement.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.accounts.OperationList;
import kz.lorrobex.ib_for_business.download_file.DownloadIntentService;
import kz.lorrobex.ib_for_business.permissions.base.OnPermissionGrantedListener;
import kz.lorrobex.ib_for_business.permissions.external_storage.ExternalStoragePermission;
import kz.lorrobex.ib_for_business.ui.account_detail.info.AccountInfoAdapter;
import kz.lorrobex.ib_for_business.ui.account_detail.statement.detail.views.AccountStatementDetailFloatingActionMenu;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;

public class AccountStatementDetailFragment extends RecyclerViewBaseFragment
        implements AccountStatementDetailView {

    private OperationList operationList;
    private Currency currency;
    private boolean downloadAvailableInStatementDetail;
    private AccountStatementDetailFloatingActionMenu vFloatingActionMenu;
    private AccountStatementDetailPresenter presenter;
    private ExternalStoragePermission storagePermission;

    /**
     * The values are set straight on the fields rather than in fragment arguments. After
     * recreation they come back only through onSaveInstanceState and onActivityCreated.
     */
    public static AccountStatementDetailFragment newInstance(OperationList operationList,
                                                             Currency currency,
                                                             boolean downloadAvailableInStatementDetail) {
        AccountStatementDetailFragment fragment = new AccountStatementDetailFragment();
        fragment.operationList = operationList;
        fragment.currency = currency;
        fragment.downloadAvailableInStatementDetail = downloadAvailableInStatementDetail;
        return fragment;
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_account_statement_detail;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    /**
     * Stores the adapter in the inherited adapter field, which updateAdapterObjects later
     * notifies. Both share the inherited objects list as backing data.
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new AccountInfoAdapter(getContext(), objects);
        return adapter;
    }

    /**
     * Saved state, when present, overrides the fields before the presenter is made, because
     * presenter.init reads them through the view getters. The permission helper is set up before
     * the presenter is made, and its listener only calls the presenter later, once the user
     * answers.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            operationList = savedInstanceState.getParcelable("operationList");
            currency = savedInstanceState.getParcelable("currency");
            downloadAvailableInStatementDetail = savedInstanceState.getBoolean("downloadAvailableInStatementDetail");
        }
        initStoragePermission();
        presenter = new AccountStatementDetailPresenter(this);
        presenter.init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("operationList", operationList);
        outState.putParcelable("currency", currency);
        outState.putBoolean("downloadAvailableInStatementDetail", downloadAvailableInStatementDetail);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * The click callbacks look up presenter only when tapped, by which time onActivityCreated has
     * assigned it. The extra bottom padding keeps the last row from sitting under the floating
     * menu.
     */
    private void initView(View view) {
        vFloatingActionMenu = view.findViewById(R.id.v_floating_action_menu);
        vFloatingActionMenu.setOnFloatingActionMenuItemClick(new AccountStatementDetailFloatingActionMenu.OnFloatingActionMenuItemClick() {
            @Override
            public void onExportPdfClick() {
                presenter.onExportPdfClick();
            }

            @Override
            public void onExportXlsClick() {
                presenter.onExportXlsClick();
            }
        });
        initRecyclerView(view);
        addDividerItemDecoration();
        setRecyclerViewPadding(R.dimen.dp_0, R.dimen.dp_0, R.dimen.dp_0,
                R.dimen.dp_recycler_view_fab_padding);
    }

    @Override
    public OperationList getOperationList() {
        return operationList;
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    @Override
    public boolean isDownloadAvailableInStatementDetail() {
        return downloadAvailableInStatementDetail;
    }

    @Override
    public void showToolbarTitle(String title) {
        getActivity().setTitle(title);
    }

    @Override
    public void showFloatingActionMenu() {
        vFloatingActionMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFloatingActionMenu() {
        vFloatingActionMenu.setVisibility(View.GONE);
    }

    /**
     * Clears and refills the shared list in place rather than replacing it, because the adapter
     * holds a reference to this same list.
     */
    @Override
    public void updateAdapterObjects(List<Object> objects) {
        this.objects.clear();
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    /**
     * The listener forwards each of the three permission outcomes to the presenter. The trailing
     * false is passed through to ExternalStoragePermission unchanged.
     */
    private void initStoragePermission() {
        storagePermission = new ExternalStoragePermission(getContext(), getActivity(), this,
                new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        presenter.onPermissionGrantedToStorage();
                    }

                    @Override
                    public void onPermissionNotGranted() {
                        presenter.onPermissionNotGrantedToStorage();
                    }

                    @Override
                    public void onPermissionExit() {
                        presenter.onPermissionExit();
                    }
                }, false);
    }

    @Override
    public boolean isPermissionGrantedToStorage() {
        return storagePermission.isPermissionGranted();
    }

    @Override
    public void requestStoragePermission() {
        storagePermission.checkPermission();
    }

    /**
     * Request code 1 belongs to the storage permission. Any other code falls through to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // storage permission request
            case 1: {
                storagePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Also forwarded because the permission helper may send the user to another screen and need
     * the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        storagePermission.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the download as a service on the fragment's context. The params map comes from the
     * presenter, and the 2 is passed to getIntent as is.
     */
    @Override
    public void openDownloadIntentService(Map<String, Object> params) {
        Intent intent = DownloadIntentService.getIntent(getContext(), params, 2);
        getContext().startService(intent);
    }

}
