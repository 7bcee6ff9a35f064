/*
 * Lists payment orders with paging, pull-to-refresh, a filter screen and a bar of action buttons,
 * acting as the view for PaymentOrdersPresenter. User events (item taps, the "more" icon, the
 * options menu, swipe, load-more, permission and activity results) are forwarded to the presenter.
 * The presenter calls back setters and navigation methods here. The fragment holds state the
 * presenter stores and reads back: buttons, currencies, directive type availability, filter params
 * and the adapter's shared objects list. Views are built in onViewCreated. The presenter is
 * created in onActivityCreated after the permission helper and form handler exist. The filter
 * screen (1017) and template chooser (1014) return their results through onActivityResult.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders;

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
import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.data.models.payment_order.list.PaymentOrder;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.download_file.DownloadIntentService;
import kz.lorrobex.ib_for_business.permissions.base.OnPermissionGrantedListener;
import kz.lorrobex.ib_for_business.permissions.external_storage.ExternalStoragePermission;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateRecyclerViewBaseFragment;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base.OnDirectiveActionsItemClickListener;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.payment_order.PaymentOrderDirectiveActionsPopupMenu;
import kz.lorrobex.ib_for_business.ui.filters.dashboard.payment_orders.DashboardPaymentOrdersFilterActivity;
import kz.lorrobex.ib_for_business.ui.filters.payment_orders.PaymentOrdersFilterActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type.ChooseDirectiveTypeDialog;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type.OnDirectiveTypeChosenListener;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_template.ChooseTemplateActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.chronology.ChronologyActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.exceptions.DirectiveTypeNotImplementedException;
import kz.lorrobex.ib_for_business.ui.payment_orders.interfaces.OnMoreButtonClickListener;
import kz.lorrobex.ib_for_business.ui.payment_orders.utils.DirectiveTypeOpenFormHandler;
import kz.lorrobex.ib_for_business.ui.payment_orders.views.OnPaymentOrderButtonClickListener;
import kz.lorrobex.ib_for_business.ui.payment_orders.views.PaymentOrderButtonsView;
import kz.lorrobex.ib_for_business.ui.sign_document.list.SignListActivity;
import kz.lorrobex.ib_for_business.utils.Logger;
import kz.lorrobex.ib_for_business.utils.toast.ToastUtils;

public class PaymentOrdersFragment extends PaginateRecyclerViewBaseFragment implements PaymentOrdersView {

    /**
     * Created in onActivityCreated. Listeners registered earlier, such as the "more" listener in
     * getAdapter, read this field only when they fire.
     */
    private PaymentOrdersPresenter presenter;
    private ExternalStoragePermission storagePermission;
    private DirectiveTypeOpenFormHandler directiveTypeOpenFormHandler;
    private List<String> buttons;
    private List<Currency> currencies;
    /**
     * Keyed by directive type code. The presenter supplies it and passes it to the directive type
     * chooser dialog.
     */
    private Map<String, Boolean> directiveTypesAvailability;
    private PaymentOrderButtonsView vButtons;
    private boolean isOperation;
    private String operation;
    /**
     * Initialised at declaration, so getFilterParams never returns null, even before the presenter
     * sets any filter.
     */
    private Map<String, String> filterParams = new HashMap<>();

    /**
     * The values are also kept in the arguments bundle, so a fragment recreated by the system
     * gets them back.
     */
    public static PaymentOrdersFragment newInstance(boolean isOperation, String operation) {
        // The fields are also set directly, so the values are present even before
        // onActivityCreated copies them back from the arguments.
        PaymentOrdersFragment fragment = new PaymentOrdersFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOperation", isOperation);
        args.putString("operation", operation);
        fragment.setArguments(args);
        fragment.isOperation = isOperation;
        fragment.operation = operation;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this call onCreateOptionsMenu is not invoked, and the filter menu item never
        // appears.
        setHasOptionsMenu(true);
        initView(view);
    }

    private void initView(View view) {
        vButtons = view.findViewById(R.id.v_buttons);

        initRecyclerView(view);
        addDividerItemDecoration();
        setRecyclerViewPadding(R.dimen.dp_0, R.dimen.dp_0, R.dimen.dp_0, R.dimen.dp_recycler_view_fab_padding);

        initSwipeRefreshLayout(view);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_payment_orders;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter receives the same objects list the fragment keeps. updateAdapterObjects
        // therefore has to change that list in place for the adapter to see new data.
        adapter = new PaymentOrdersAdapter(getContext(), objects);
        ((PaymentOrdersAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        ((PaymentOrdersAdapter) adapter).setOnMoreButtonClickListener(new OnMoreButtonClickListener() {
            @Override
            public void onMoreButtonClick(PaymentOrder paymentOrder, View view) {
                presenter.onMoreButtonClick(paymentOrder, view);
            }
        });
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The permission callbacks refer to the presenter only when they fire, so building the
        // helper before the presenter is fine.
        initStoragePermission();

        directiveTypeOpenFormHandler = new DirectiveTypeOpenFormHandler(getContext());
        // Values come back from the arguments here because a fragment recreated by the system
        // loses the fields set in newInstance.
        if (getArguments() != null) {
            isOperation = getArguments().getBoolean("isOperation");
            operation = getArguments().getString("operation");
        }

        // Created last, so the flags, the form handler and the permission helper are all in place
        // for anything init asks of this view.
        presenter = new PaymentOrdersPresenter(this);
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
    public void setButtonsListener(OnPaymentOrderButtonClickListener listener) {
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
    public void setDirectiveTypesAvailability(Map<String, Boolean> directiveTypesAvailability) {
        this.directiveTypesAvailability = directiveTypesAvailability;
    }

    @Override
    public Map<String, Boolean> getDirectiveTypesAvailability() {
        return directiveTypesAvailability;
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
    public void updateAdapterObjects(List<?> objectList) {
        // The list is cleared and refilled rather than replaced, because the adapter holds a
        // reference to this same list. An empty objectList leaves the list empty.
        objects.clear();
        objects.addAll(objectList);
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
    public void openPaymentOrderActivity(PaymentOrder paymentOrder) {
        try {
            // A form type without an implementation goes to the presenter, which can report it to
            // the user. Any other failure is only logged, and no screen opens.
            directiveTypeOpenFormHandler.openPaymentOrderActivity(paymentOrder);
        } catch (DirectiveTypeNotImplementedException e) {
            presenter.onFormNotImplementedException(e);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public void openDirectiveActionsPopupMenu(View v, String actionText, final DocumentAction documentAction, OnDirectiveActionsItemClickListener listener) {
        PaymentOrderDirectiveActionsPopupMenu menu = new PaymentOrderDirectiveActionsPopupMenu(getContext(), v, actionText, documentAction);
        menu.setOnDirectiveActionsItemClickListener(listener);
        menu.show();
    }

    @Override
    public void downloadFile(Map<String, Object> params) {
        Intent intent = DownloadIntentService.getIntent(getContext(), params, 1);
        getContext().startService(intent);
    }

    @Override
    public void openSignListActivity(SignList signList) {
        startActivity(SignListActivity.getIntent(getContext(), signList));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_payment_orders, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_open_filter: {
                presenter.onOpenFilterMenuItemClick();
                return true;
            }

            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showDocsNotSelectedError() {
        Toast.makeText(getContext(), getString(R.string.select_docs), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void confirmDeleteSelectedItems(final List<String> docIds) {
        // Only "yes" passes the ids on for deletion. Both buttons just close the dialog otherwise.
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.delete_confirmation_selected_items))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteConfirmed(docIds);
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

    // 1017 is the filter screen request code
    @Override
    public void openFilterActivity(Map<String, String> params, List<Currency> currencies) {
        // The result of request 1017 is read in onActivityResult and handed to
        // presenter.onFilterActivityResult.
        Intent intent = PaymentOrdersFilterActivity.getIntent(getContext(), params, currencies);
        startActivityForResult(intent, 1017);
    }

    @Override
    public void openDashboardFilterActivity(Map<String, String> params) {
        Intent intent = DashboardPaymentOrdersFilterActivity.getIntent(getContext(), params);
        // This uses the same request code as the regular filter screen, so both results take the
        // same path in onActivityResult.
        startActivityForResult(intent, 1017);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission helper sees every result, including cancelled ones, before the RESULT_OK
        // check below.
        storagePermission.onActivityResult(requestCode, resultCode, data);

        // Cancelled filter or template screens change nothing.
        if (resultCode != Activity.RESULT_OK) return;

        Bundle extras = null;

        if (data != null && data.getExtras() != null) {
            extras = data.getExtras();
        }

        switch (requestCode) {
            // filter screen
            case 1017: {
                if (extras == null) return;
                // If the result has no "params" entry, null is passed on to the presenter.
                HashMap<String, String> params = (HashMap<String, String>) extras.getSerializable("params");
                presenter.onFilterActivityResult(params);
                break;
            }

            // template chooser
            case 1014: {
                if (extras == null) return;
                // If either key is missing, null is handed to the presenter.
                String formType = extras.getString("formType");
                String reference = extras.getString("reference");
                presenter.onTemplateReferenceSelected(formType, reference);
            }
        }
    }

    @Override
    public void openChooseDirectiveTypeDialog(Map<String, Boolean> directiveTypesAvailability, OnDirectiveTypeChosenListener listener) {
        ChooseDirectiveTypeDialog chooseDirectiveTypeDialog = ChooseDirectiveTypeDialog.newInstance(directiveTypesAvailability, false);
        chooseDirectiveTypeDialog.setOnDirectiveTypeChosenListener(listener);
        chooseDirectiveTypeDialog.show(getFragmentManager(), "");
    }

    @Override
    public void createPaymentOrder(String paymentOrderCode) {
        directiveTypeOpenFormHandler.createNewPaymentOrder(paymentOrderCode);
    }

    @Override
    public void chooseTemplate() {
        Intent intent = new Intent(getContext(), ChooseTemplateActivity.class);
        // The result of request 1014 carries formType and reference, which onActivityResult sends
        // to presenter.onTemplateReferenceSelected.
        startActivityForResult(intent, 1014);
    }

    @Override
    public void createNewPoFromTemplate(String formType, String reference) {
        try {
            // Failures are handled as in openPaymentOrderActivity: a missing form goes to the
            // presenter, and anything else is only logged.
            directiveTypeOpenFormHandler.createNewPoFromTemplate(formType, reference);
        } catch (DirectiveTypeNotImplementedException e) {
            presenter.onFormNotImplementedException(e);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    private void initStoragePermission() {
        // Each permission outcome, granted, refused or exit, is forwarded to the matching
        // presenter method.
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
        // Request code 1 belongs to the storage permission helper. Every other code is left to the
        // base fragment.
        switch (requestCode) {
            // storage permission request
            case 1: {
                storagePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
            default: super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showFormNotImplementedError() {
        ToastUtils.showError(getContext(), getString(R.string.form_not_implemented_yet), getActivity().getWindow());
    }

    @Override
    public void setFilterParams(Map<String, String> params) {
        // The entries are copied into the existing map, so later changes to the caller's map do
        // not affect the stored filter.
        filterParams.clear();
        filterParams.putAll(params);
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
        // The presenter is told before the base class tears down the views, while vButtons and the
        // list still exist.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Called by PaymentOrdersActivity when a new intent arrives for the running screen. Only the
     * presenter decides what to reload.
     */
    public void onNewIntent() {
        presenter.onNewIntent();
    }
}
