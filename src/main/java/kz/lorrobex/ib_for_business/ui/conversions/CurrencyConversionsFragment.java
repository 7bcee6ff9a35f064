/*
 * Shows a paged, pull-to-refresh list of currency conversion documents and serves as the passive
 * view for CurrencyConversionsPresenter. User events (row taps, per-row more buttons, swipe
 * refresh, load-more, the filter menu item, dialog answers and permission results) are handed to
 * the presenter. The presenter calls back in to refill the list, open forms, popups, filter
 * screens, sign lists and chronology, start downloads and show errors. State the presenter reads
 * back, such as the operation mode, buttons, currencies and filter parameters, is kept in fields
 * here. The presenter and the storage permission helper are built in onActivityCreated, after
 * onViewCreated has built the views.
 */
package kz.lorrobex.ib_for_business.ui.conversions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.currency_conversion.list.Conversion;
import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.download_file.DownloadIntentService;
import kz.lorrobex.ib_for_business.permissions.base.OnPermissionGrantedListener;
import kz.lorrobex.ib_for_business.permissions.external_storage.ExternalStoragePermission;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateRecyclerViewBaseFragment;
import kz.lorrobex.ib_for_business.ui.conversions.interfaces.OnMoreButtonClickListener;
import kz.lorrobex.ib_for_business.ui.conversions.views.ConversionButtonsView;
import kz.lorrobex.ib_for_business.ui.conversions.views.OnConversionButtonClickListener;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base.OnDirectiveActionsItemClickListener;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.conversion.ConversionDirectiveActionsPopupMenu;
import kz.lorrobex.ib_for_business.ui.filters.conversions.ConversionsFilterActivity;
import kz.lorrobex.ib_for_business.ui.filters.dashboard.conversions.DashboardConversionsFilterActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.chronology.ChronologyActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.exceptions.DirectiveTypeNotImplementedException;
import kz.lorrobex.ib_for_business.ui.payment_orders.utils.DirectiveTypeOpenFormHandler;
import kz.lorrobex.ib_for_business.ui.sign_document.list.SignListActivity;
import kz.lorrobex.ib_for_business.utils.Logger;
import kz.lorrobex.ib_for_business.utils.toast.ToastUtils;

public class CurrencyConversionsFragment extends PaginateRecyclerViewBaseFragment implements CurrencyConversionsView {

    /**
     * Both filter screens are started with this one request code, so onActivityResult handles
     * either screen's result in a single branch.
     */
    private static final int REQUEST_CODE_FILTER_ACTIVITY = 1017;

    private CurrencyConversionsPresenter presenter;
    private DirectiveTypeOpenFormHandler directiveTypeOpenFormHandler;
    private ConversionButtonsView vButtons;
    private ExternalStoragePermission storagePermission;

    private boolean isOperation;
    private String operation;
    private List<String> buttons;
    private List<Currency> currencies;
    /**
     * Assigned only here and afterwards changed in place by setFilterParams, so getFilterParams
     * always returns the same non-null map instance.
     */
    private Map<String, String> filterParams = new HashMap<>();

    /**
     * The values are also kept in the arguments bundle, so a fragment re-created by the framework
     * from saved state gets them back.
     */
    public static CurrencyConversionsFragment newInstance(boolean isOperation, String operation){
        CurrencyConversionsFragment fragment = new CurrencyConversionsFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOperation", isOperation);
        args.putString("operation", operation);
        fragment.setArguments(args);
        // The fields are also set directly, so isOperation() and getOperation() return these
        // values even before onActivityCreated reads them back from the arguments.
        fragment.isOperation = isOperation;
        fragment.operation = operation;
        return fragment;
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_currency_conversions;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called, and the filter menu item never
        // appears.
        setHasOptionsMenu(true);
        initView(view);
    }

    private void initView(View view){
        vButtons = view.findViewById(R.id.v_buttons);
        initRecyclerView(view);
        addDividerItemDecoration();
        // Only the bottom edge gets extra padding; the other three edges use the zero dimension.
        setRecyclerViewPadding(R.dimen.dp_0, R.dimen.dp_0, R.dimen.dp_0, R.dimen.dp_recycler_view_fab_padding);
        initSwipeRefreshLayout(view);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Row taps go to this fragment's onItemClick, while more-button taps go straight to the
        // presenter with the tapped conversion and its view.
        adapter = new CurrencyConversionsAdapter(getContext(), objects);
        ((CurrencyConversionsAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        ((CurrencyConversionsAdapter) adapter).setOnMoreButtonClickListener(new OnMoreButtonClickListener() {
            @Override
            public void onMoreButtonClick(Conversion conversion, View view) {
                presenter.onMoreButtonClick(conversion, view);
            }
        });
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before anything can reach onActivityResult, isPermissionGrantedToStorage or
        // requestStoragePermission, because each of those dereferences storagePermission without a
        // null check.
        initStoragePermission();
        directiveTypeOpenFormHandler = new DirectiveTypeOpenFormHandler(getContext());
        // After the framework re-creates the fragment, the fields hold false and null until this
        // block restores them from the arguments bundle.
        if (getArguments() != null) {
            isOperation = getArguments().getBoolean("isOperation");
            operation = getArguments().getString("operation");
        }
        // The presenter is created only after the arguments are read, so init() already sees the
        // right isOperation and operation values through this view.
        presenter = new CurrencyConversionsPresenter(this);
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
    public void onItemClick(Object object) {
        // The base class handles the tap first, and then the presenter decides what to open for
        // the tapped object.
        super.onItemClick(object);
        presenter.onItemClick(object);
    }

    @Override
    public boolean isOperation() {
        return isOperation;
    }

    @Override
    public String getOperation() {
        return operation;
    }

    @Override
    public void setButtonsListener(OnConversionButtonClickListener listener) {
        vButtons.setOnButtonClickListener(listener);
    }

    @Override
    public void setButtons(List<String> buttons) {
        this.buttons = buttons;
        vButtons.setButtons(buttons);
    }

    @Override
    public List<String> getButtons() {
        return buttons;
    }

    @Override
    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
    }

    @Override
    public List<Currency> getCurrencies() {
        return currencies;
    }

    @Override
    public void updateAdapterObjects(List<? extends Object> values) {
        // The list content is replaced rather than appended to, so the presenter must pass every
        // item that should be shown, including earlier pages.
        objects.clear();
        objects.addAll(values);
        // A full rebind is used because the whole list may have changed, not just a range.
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<Object> getObjects() {
        return objects;
    }

    @Override
    protected void onLoadMoreCallback() {
        presenter.onLoadMore();
    }

    @Override
    public void openCurrencyConversionActivity(Conversion item) {
        // DirectiveTypeNotImplementedException is passed to the presenter so it can react. Any
        // other exception is only logged, so a failed open leaves the list on screen.
        try {
            directiveTypeOpenFormHandler.openCurrencyConversionActivity(item);
        } catch (DirectiveTypeNotImplementedException e) {
            presenter.onFormNotImplementedException(e);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public void openDirectiveActionsPopupMenu(View view, String description, DocumentAction actionState, OnDirectiveActionsItemClickListener listener) {
        // A new popup is built on each call, and the listener is attached before show() so the
        // first selection is delivered.
        ConversionDirectiveActionsPopupMenu menu = new ConversionDirectiveActionsPopupMenu(getContext(), view, description, actionState);
        menu.setOnDirectiveActionsItemClickListener(listener);
        menu.show();
    }

    @Override
    public void downloadFile(Map<String, Object> fileParams) {
        // The file is fetched by DownloadIntentService, started as a service from the context, not
        // by this fragment.
        Intent intent = DownloadIntentService.getIntent(getContext(), fileParams, 4);
        getContext().startService(intent);
    }

    @Override
    public void openSignListActivity(SignList signList) {
        startActivity(SignListActivity.getIntent(getContext(), signList));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_conversions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the filter item is handled here; the presenter chooses which filter screen to
            // open. All other items fall through to the superclass.
            case R.id.item_open_filter:
                presenter.onOpenFilterMenuItemClick();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showDocsNotSelectedError() {
        Toast.makeText(getContext(), getString(R.string.select_docs), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void confirmDeleteSelectedItems(List<String> docIdList) {
        // The Yes handler captures docIdList and sends it to the presenter before closing the
        // dialog. No only closes it, so nothing is deleted.
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.delete_confirmation_selected_items))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        presenter.deleteConfirmed(docIdList);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void openFilterActivity(Map<String, String> params, List<Currency> currencies) {
        // Here the presenter passes the available currencies along with the current parameters.
        startActivityForResult(ConversionsFilterActivity.getIntent(getContext(), params, currencies), REQUEST_CODE_FILTER_ACTIVITY);
    }

    @Override
    public void openDashboardFilterActivity(Map<String, String> params) {
        // This dashboard variant receives only the parameters, with no currency list.
        startActivityForResult(DashboardConversionsFilterActivity.getIntent(getContext(), params), REQUEST_CODE_FILTER_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission helper sees every result before the RESULT_OK check, so it also gets
        // cancelled results and results for other request codes.
        storagePermission.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bundle bundle = null;
        // bundle stays null when there is no intent or it has no extras, and the filter branch
        // then returns without notifying the presenter.
        if (data != null && data.getExtras() != null) bundle = data.getExtras();

        switch (requestCode) {
            case REQUEST_CODE_FILTER_ACTIVITY:
                if (bundle == null) {
                    return;
                }
                // The params extra is cast without a check to a string map and handed as is to the
                // presenter.
                Map<String, String> params = (HashMap) bundle.getSerializable("params");
                presenter.onFilterActivityResult(params);
        }
    }

    @Override
    public void createPaymentOrder(String parentDocId) {
        // The handler opens a new currency conversion form tied to parentDocId.
        directiveTypeOpenFormHandler.createNewCurrencyConversion(parentDocId);
    }

    private void initStoragePermission() {
        // Every outcome of the permission flow, whether granted, refused or exited, is forwarded
        // to the presenter, which decides what to do next.
        storagePermission = new ExternalStoragePermission(getContext(), getActivity(), this, new OnPermissionGrantedListener() {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Results for request code 1 go to the storage permission helper, which then calls the
            // listener set up in initStoragePermission. All other request codes go to the
            // superclass.
            case 1:
                storagePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showFormNotImplementedError() {
        // The activity's window is passed to ToastUtils along with the message, so this call needs
        // the fragment to be attached.
        ToastUtils.showError(getContext(), getString(R.string.form_not_implemented_yet), getActivity().getWindow());
    }

    @Override
    public void setFilterParams(Map<String, String> filterParams) {
        // The entries are copied in, so later changes to the caller's map do not affect the
        // parameters kept here.
        this.filterParams.clear();
        this.filterParams.putAll(filterParams);
    }

    @Override
    public Map<String, String> getFilterParams() {
        return filterParams;
    }

    @Override
    public void openChronologyActivity(String docId) {
        startActivity(ChronologyActivity.getIntent(getContext(), docId));
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the superclass tears down the view, while the views are
        // still in place.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * This is not a lifecycle override; it only forwards to the presenter when something calls it.
     */
    public void onNewIntent() {
        presenter.onNewIntent();
    }
}
