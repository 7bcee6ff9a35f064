/*
 * Drives the payment order list screen: it loads the first page together with buttons, currencies
 * and directive type availability, appends later pages, and turns popup menu and button clicks
 * into repository requests. List data goes from getPaymentOrders (first page, zipped with the
 * extras) or onLoadMore (next page) through the PaginateBasePresenter hooks into the view's
 * adapter. Filter parameters are stored in the view and merged with the pagination parameters on
 * every list request. Document actions show a progress dialog while running and route errors to
 * BasePresenter.handleError2; most then reload the list, while signing opens the sign list screen.
 * init must run first so the button listener and default filter exist before the first request.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders;

import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.models.payment_order.list.PaymentOrder;
import kz.lorrobex.ib_for_business.data.models.payment_order.list.PaymentOrdersZip;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.repository.payment_order_forms.PaymentOrderFormRepositoryProvider;
import kz.lorrobex.ib_for_business.data.repository.payment_orders.PaymentOrdersRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateBasePresenter;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base.OnDirectiveActionsItemClickListener;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type.OnDirectiveTypeChosenListener;
import kz.lorrobex.ib_for_business.ui.payment_orders.views.OnPaymentOrderButtonClickListener;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.Logger;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Action0;

public class PaymentOrdersPresenter extends PaginateBasePresenter {

    /**
     * Typed reference to the same view passed to super, so PaymentOrdersView methods can be called
     * directly.
     */
    private PaymentOrdersView view;

    /**
     * Handles items of the per-document popup menu; every callback receives the reference of the
     * row whose menu was opened by onMoreButtonClick.
     */
    private OnDirectiveActionsItemClickListener onDirectiveActionsItemClickListener = new OnDirectiveActionsItemClickListener() {
        @Override
        public void onSignClick(String reference) {
            // A single reference is sent under the indexed key refs[0], the same format
            // getCheckedListItemsReference builds, so signList accepts one document or many alike.
            Map<String, String> map = new HashMap<>();
            map.put("refs[0]", reference);
            signList(map);
        }

        @Override
        public void onSaveAsExcelClick(String reference) {
            // Without storage permission the presenter only asks for it and returns; nothing here
            // keeps the reference, so no download starts from this click.
            if (!view.isPermissionGrantedToStorage()) {
                view.requestStoragePermission();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // Unlike signing, the download takes the reference as a plain value under refs; the
            // format value chooses between the Excel and PDF variants.
            map.put("refs", reference);
            map.put("format", "xls");
            view.downloadFile(map);
        }

        @Override
        public void onSaveAsPdfClick(String reference) {
            if (!view.isPermissionGrantedToStorage()) {
                view.requestStoragePermission();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("refs", reference);
            map.put("format", "pdf");
            view.downloadFile(map);
        }

        @Override
        public void onCopyPOClick(String reference) {
            copyPaymentOrder(reference);
        }

        @Override
        public void onDeleteClick(String reference) {
            // Deletion is not sent straight away: the view asks the user to confirm, and the
            // request itself is made in deleteConfirmed.
            List<String> list = new ArrayList<>();
            list.add(reference);
            view.confirmDeleteSelectedItems(list);
        }

        @Override
        public void onStatusChronologyClick(String reference) {
            view.openChronologyActivity(reference);
        }

        @Override
        public void onMoveToArchiveClick(String reference) {
            // The single reference is wrapped in a list so the bulk moveToArchive request serves
            // the menu item as well.
            List<String> list = new ArrayList<>();
            list.add(reference);
            moveToArchive(list);
        }

        @Override
        public void onTakeFromArchiveClick(String reference) {
            List<String> list = new ArrayList<>();
            list.add(reference);
            takeFromArchiveClick(list);
        }

        @Override
        public void onRemoveSignatureClick(String reference) {
            removeSignature(reference);
        }

        @Override
        public void onResetPasswordClick(String reference) {

        }

        @Override
        public void onSendClick(String reference) {
            Map<String, String> map = new HashMap<>();
            map.put("refs[0]", reference);
            signList(map);
        }
    };

    /**
     * Handles the screen's action buttons; setButtonsListener registers it with the view.
     */
    private OnPaymentOrderButtonClickListener onPaymentOrderButtonClickListener = new OnPaymentOrderButtonClickListener() {
        @Override
        public void onNewButtonClick() {
            // The availability map is the one the last zipped load stored in the view, so the
            // dialog reflects the most recently loaded data.
            view.openChooseDirectiveTypeDialog(view.getDirectiveTypesAvailability(), new OnDirectiveTypeChosenListener() {
                @Override
                public void onDirectiveTypeChosen(String type) {
                    view.createPaymentOrder(type);
                }
            });
        }

        @Override
        public void onNewFromTemplateButtonClick() {
            view.chooseTemplate();
        }

        @Override
        public void onSignSendListButtonClick() {
            // Builds the indexed refs map from checked rows; with no row checked it shows an error
            // and sends no request.
            Map<String, String> checkedList = getCheckedListItemsReference();
            if (checkedList.isEmpty()) {
                view.showDocsNotSelectedError();
                return;
            }
            signList(checkedList);
        }

        @Override
        public void onSignListButtonClick() {
            Map<String, String> checkedList = getCheckedListItemsReference();
            if (checkedList.isEmpty()) {
                view.showDocsNotSelectedError();
                return;
            }
            signList(checkedList);
        }

        @Override
        public void onDeleteListButtonClick() {
            // Deletion takes a plain list of references instead of the indexed map used for
            // signing.
            List<String> checkedList = getCheckedListItemsReferenceToDelete();
            if (checkedList.isEmpty()) {
                view.showDocsNotSelectedError();
                return;
            }
            view.confirmDeleteSelectedItems(checkedList);
        }

        @Override
        public void onSaveAsButtonClick() {

        }

        @Override
        public void onImportButtonClick() {

        }

        @Override
        public void onMoveToArchiveButtonClick() {

        }
    };

    public PaymentOrdersPresenter(PaymentOrdersView paymentOrdersView) {
        super(paymentOrdersView);
        view = paymentOrdersView;
    }

    /**
     * Order matters: the default filter has to be stored in the view before getPaymentOrders reads
     * it back through getPaymentOrdersParams, or the first request would go out with whatever
     * filter the view held before.
     */
    public void init() {
        setButtonsListener();
        initFilter();
        getPaymentOrders();
    }

    /**
     * Outside operation mode the default range runs from the first day of the current month to
     * today, for example from the 1st to the 17th when run on the 17th, both formatted dd.MM.yyyy,
     * with owner and archive set to false; in operation mode the only parameter is the operation
     * value.
     */
    private void initFilter() {
        Map<String, String> params = new HashMap<>();
        if (!view.isOperation()) {
            Calendar from = Calendar.getInstance();
            from.set(Calendar.DAY_OF_MONTH, 1);
            Calendar to = Calendar.getInstance();

            params.put("from", DateTimeUtils.convertDateToString(from.getTime(), "dd.MM.yyyy"));
            params.put("to", DateTimeUtils.convertDateToString(to.getTime(), "dd.MM.yyyy"));
            params.put("owner", "false");
            params.put("archive", "false");
        } else {
            params.put("operation", view.getOperation());
        }

        view.setFilterParams(params);
    }

    /**
     * Retry, swipe refresh and a new intent all reload from the first page with the current
     * filter.
     */
    public void tryUploadDataAgain() {
        getPaymentOrders();
    }

    public void onSwipeRefresh() {
        getPaymentOrders();
    }

    public void onNewIntent() {
        getPaymentOrders();
    }

    /**
     * First page load: zip combines the list with buttons, currencies and directive type
     * availability into one PaymentOrdersZip, and the base class hooks run before subscribing, on
     * subscribe, on completion and on error.
     */
    private void getPaymentOrders() {
        initBeforeSubscribe();
        addSubscription(PaymentOrdersRepositoryProvider.provideRepository(api)
                .zip(view.isOperation(), getPaymentOrdersParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        initOnSubscribe();
                    }
                })
                .subscribe(new Subscriber<PaymentOrdersZip>() {
                    @Override
                    public void onCompleted() {
                        initOnCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        initOnError(e);
                    }

                    @Override
                    public void onNext(PaymentOrdersZip paymentOrdersZip) {
                        init(paymentOrdersZip);
                    }
                }));
    }

    /**
     * Pagination parameters go in first and filter parameters second, so a filter key with the
     * same name as a pagination key replaces it.
     */
    private Map<String, Object> getPaymentOrdersParams() {
        Map<String, Object> params = new HashMap<>();
        params.putAll(getPaginateParams());
        params.putAll(view.getFilterParams());
        return params;
    }

    /**
     * Buttons, currencies and availability are stored in the view before the rows, so button
     * clicks and the filter screen use the values from this load.
     */
    private void init(PaymentOrdersZip paymentOrdersZip) {
        view.setButtons(paymentOrdersZip.getButtons());
        view.setCurrencies(paymentOrdersZip.getCurrencies());
        view.setDirectiveTypesAvailability(paymentOrdersZip.getDirectiveTypesAvailability());
        // When the response holds no list, the adapter is not updated, but initOnNext still
        // receives an empty list so the pagination state gets a result.
        if (paymentOrdersZip.getPaymentOrders() != null) {
            view.updateAdapterObjects(paymentOrdersZip.getPaymentOrders());
            initOnNext(paymentOrdersZip.getPaymentOrders());
        } else {
            initOnNext(Collections.<PaymentOrder>emptyList());
        }
    }

    /**
     * Later pages request only the list without zip, so buttons, currencies and availability keep
     * the values from the first load; doOnTerminate runs after both success and error.
     */
    public void onLoadMore() {
        onLoadMoreBeforeSubscribe();
        addSubscription(PaymentOrdersRepositoryProvider.provideRepository(api)
                .getPaymentOrders(view.isOperation(), getPaymentOrdersParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        onLoadMoreOnSubscribe();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        onLoadMoreOnTerminate();
                    }
                })
                .subscribe(new Subscriber<PaginationBase<PaymentOrder>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadMoreOnError(e);
                    }

                    @Override
                    public void onNext(PaginationBase<PaymentOrder> paginationBase) {
                        onLoadMoreOnNext(paginationBase.getResult());
                    }
                }));
    }

    /**
     * In operation mode the dashboard filter opens without currencies; otherwise the regular
     * filter gets the currencies from the last zipped load.
     */
    public void onOpenFilterMenuItemClick() {
        if (view.isOperation()) {
            view.openDashboardFilterActivity(view.getFilterParams());
        } else {
            view.openFilterActivity(view.getFilterParams(), view.getCurrencies());
        }
    }

    /**
     * A null result goes through onFilterReset, which reruns init and so rebuilds the default
     * filter instead of keeping the previous one.
     */
    public void onFilterActivityResult(Map<String, String> map) {
        if (map != null) {
            view.setFilterParams(map);
            getPaymentOrders();
        } else {
            onFilterReset();
        }
    }

    public void onFilterReset() {
        init();
    }

    /**
     * The allowed actions are fetched from the server for this one document before the popup
     * opens, anchored to the tapped row's view.
     */
    public void onMoreButtonClick(final PaymentOrder paymentOrder, final View adapterItemView) {
        addSubscription(PaymentOrdersRepositoryProvider.provideRepository(api)
                .getPaymentOrdersActions(paymentOrder.getReference())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<DocumentAction>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(DocumentAction documentAction) {
                        init(adapterItemView, paymentOrder.getReference(), documentAction);
                    }
                }));
    }

    /**
     * Passes the menu listener along with the actions so each chosen item calls back into this
     * presenter with the same reference.
     */
    private void init(View adapterItemView, String reference, DocumentAction documentAction) {
        view.openDirectiveActionsPopupMenu(adapterItemView, reference, documentAction, onDirectiveActionsItemClickListener);
    }

    /**
     * Copies the document on the server and reloads the list on success so the copy appears.
     */
    private void copyPaymentOrder(String reference) {
        addSubscription(PaymentOrderFormRepositoryProvider.provideRepository(api)
                .copyPaymentOrder(reference)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        getPaymentOrders();
                    }
                }));
    }

    /**
     * The sign list returned by the server opens its own screen; the list here is not reloaded.
     */
    private void signList(Map<String, String> params) {
        addSubscription(PaymentOrderFormRepositoryProvider.provideRepository(api)
                .paymentOrderSignList(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<SignList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(SignList signList) {
                        view.openSignListActivity(signList);
                    }
                }));
    }

    public void setButtonsListener() {
        view.setButtonsListener(onPaymentOrderButtonClickListener);
    }

    /**
     * Collects references of checked rows; adapter objects that are not PaymentOrder instances are
     * skipped.
     */
    private List<String> getCheckedListItemsReferenceToDelete() {
        List<Object> list = view.getObjects();
        List<String> map = new ArrayList<>();

        for (Object object : list) {
            if (object instanceof PaymentOrder) {
                PaymentOrder paymentOrder = (PaymentOrder) object;
                if (paymentOrder.isChecked()) {
                    map.add(paymentOrder.getReference());
                }
            }
        }

        return map;
    }

    /**
     * The list reloads in onCompleted because the response content is unused; an error stops the
     * stream, so no reload happens then.
     */
    public void deleteConfirmed(List<String> map) {
        addSubscription(PaymentOrderFormRepositoryProvider.provideRepository(api)
                .paymentOrderDelete(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        getPaymentOrders();
                    }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(Object object) {

                    }
                }));
    }

    private Map<String, String> getCheckedListItemsReference() {
        List<Object> list = view.getObjects();
        Map<String, String> map = new HashMap<>();

        for (Object object : list) {
            if (object instanceof PaymentOrder) {
                PaymentOrder paymentOrder = (PaymentOrder) object;
                // Example: with three rows where the first and third are checked, map.size() is 0
                // and then 1, giving refs[0] and refs[1] with no gap.
                if (paymentOrder.isChecked()) {
                    // keys are indexed in order: refs[0], refs[1], ...
                    map.put("refs[" + map.size() + "]", paymentOrder.getReference());
                }
            }
        }

        return map;
    }

    public void onTemplateReferenceSelected(String fromType, String reference) {
        view.createNewPoFromTemplate(fromType, reference);
    }

    /**
     * Only PaymentOrder rows open the detail screen; clicks on any other adapter object are
     * ignored.
     */
    public void onItemClick(Object object) {
        if (object instanceof PaymentOrder) {
            PaymentOrder paymentOrder = (PaymentOrder) object;
            view.openPaymentOrderActivity(paymentOrder);
        }
    }

    /**
     * Logs the exception before telling the user that the form is not available.
     */
    public void onFormNotImplementedException(Exception e) {
        Logger.exception(e);
        view.showFormNotImplementedError();
    }

    /**
     * Archiving sends the reference list under refs with type po; the list is reloaded in onNext,
     * so it reloads only if the response emits an item.
     */
    public void moveToArchive(List<String> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("refs", list);
        map.put("type", "po");
        addSubscription(PaymentOrdersRepositoryProvider.provideRepository(api).moveToArchive(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(Object object) {
                        getPaymentOrders();
                    }
                }));
    }

    /**
     * Mirror of moveToArchive using the takeFromArchive request, with the same refs and type
     * parameters and the same reload in onNext.
     */
    public void takeFromArchiveClick(List<String> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("refs", list);
        map.put("type", "po");
        addSubscription(PaymentOrdersRepositoryProvider.provideRepository(api).takeFromArchive(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(Object object) {
                        getPaymentOrders();
                    }
                }));
    }

    /**
     * Removes the document's signature on the server and reloads the list when the response
     * arrives so the row shows its new state.
     */
    public void removeSignature(String reference) {
        addSubscription(PaymentOrdersRepositoryProvider.provideRepository(api)
                .documentRemoveSignature(reference)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        getPaymentOrders();
                    }
                }));
    }

    public void onPermissionGrantedToStorage() {

    }

    public void onPermissionNotGrantedToStorage() {

    }
    public void onPermissionExit() {

    }
}
