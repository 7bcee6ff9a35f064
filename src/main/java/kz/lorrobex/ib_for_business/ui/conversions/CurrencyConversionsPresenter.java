/*
 * Drives a paginated list of currency-conversion documents. init registers the bottom-button
 * listener, writes a default filter into the view and loads the first page through the
 * repository's zip call, which delivers buttons, currencies and conversions in one emission;
 * onLoadMore fetches later pages with the same merged paging and filter parameters. Row actions
 * come from a popup whose items are fetched per document reference and routed through the
 * directive-action listener into signing, file download, deletion, signature removal or
 * chronology. The view owns the filter map and the list objects, and the presenter reads both back
 * for each request and each bulk button.
 */
package kz.lorrobex.ib_for_business.ui.conversions;

import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.currency_conversion.list.Conversion;
import kz.lorrobex.ib_for_business.data.models.currency_conversion.list.ConversionsZip;
import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.repository.currency_conversion_forms.CurrencyConversionFormRepositoryProvider;
import kz.lorrobex.ib_for_business.data.repository.currency_conversions.CurrencyConversionsRepositoryProvider;
import kz.lorrobex.ib_for_business.data.repository.payment_orders.PaymentOrdersRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateBasePresenter;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.ui.conversions.views.OnConversionButtonClickListener;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base.OnDirectiveActionsItemClickListener;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.Logger;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Action0;

public class CurrencyConversionsPresenter extends PaginateBasePresenter {

    /**
     * Kept with its narrower type so the conversion-specific view methods can be called; the same
     * object is also handed to the base presenter.
     */
    private CurrencyConversionsView view;

    public CurrencyConversionsPresenter(CurrencyConversionsView view) {
        super(view);
        this.view = view;
    }

    /**
     * Order matters: getConversions builds its request from view.getFilterParams(), so initFilter
     * must run first. onFilterReset also calls this, so a reset re-registers the button listener
     * and rebuilds the default filter before reloading.
     */
    public void init() {
        setButtonsListener();
        initFilter();
        getConversions();
    }

    /**
     * The new map replaces the view's filter entirely. Outside operation mode it spans from the
     * first of the current month to today, both formatted as dd.MM.yyyy, so on the 17th the range
     * is the 1st to the 17th of that month; only the date part is formatted, so the time of day
     * kept by Calendar is dropped. In operation mode the map holds only the operation key.
     */
    private void initFilter() {
        Map<String, String> params = new HashMap<>();
        if (!view.isOperation()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Calendar currentDateCalendar = Calendar.getInstance();

            Date from = calendar.getTime();
            Date to = currentDateCalendar.getTime();

            params.put("from", DateTimeUtils.convertDateToString(from, "dd.MM.yyyy"));
            params.put("to", DateTimeUtils.convertDateToString(to, "dd.MM.yyyy"));

            params.put("owner", "false");
        } else {
            params.put("operation", view.getOperation());
        }
        view.setFilterParams(params);
    }

    /**
     * Retry, swipe refresh and new intent all reload with the filter currently held by the view,
     * without resetting it.
     */
    public void tryUploadDataAgain() {
        getConversions();
    }

    public void onSwipeRefresh() {
        getConversions();
    }

    public void onNewIntent() {
        getConversions();
    }

    /**
     * initBeforeSubscribe runs before getConversionsParams is evaluated, so paging state it sets
     * is already in the request. The zip call emits one ConversionsZip, which goes to
     * init(ConversionsZip); completion and errors go to the inherited hooks.
     */
    private void getConversions() {
        initBeforeSubscribe();
        addSubscription(CurrencyConversionsRepositoryProvider.provideRepository(api)
                .zip(view.isOperation(), getConversionsParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        initOnSubscribe();
                    }
                })
                .subscribe(new Subscriber<ConversionsZip>() {
                    @Override
                    public void onCompleted() {
                        initOnCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        initOnError(e);
                    }

                    @Override
                    public void onNext(ConversionsZip conversionsZip) {
                        init(conversionsZip);
                    }
                }));
    }

    /**
     * Paging keys are added first and filter keys second, so a filter key with the same name as a
     * paging key overwrites it.
     */
    private Map<String, Object> getConversionsParams() {
        Map<String, Object> params = new HashMap<>();
        params.putAll(getPaginateParams());
        params.putAll(view.getFilterParams());
        return params;
    }

    /**
     * Buttons and currencies are pushed on every response. A null conversion list skips the
     * adapter update and reports an empty list to initOnNext instead.
     */
    private void init(ConversionsZip conversionsZip) {
        view.setButtons(conversionsZip.getButtons());
        view.setCurrencies(conversionsZip.getCurrencies());
        if (conversionsZip.getConversions() != null) {
            view.updateAdapterObjects(conversionsZip.getConversions());
            initOnNext(conversionsZip.getConversions());
        } else {
            initOnNext(Collections.emptyList());
        }
    }

    /**
     * Uses getConversions instead of zip, so buttons and currencies are not refreshed while
     * paging. doOnTerminate runs on both completion and error, which is why onCompleted needs no
     * body.
     */
    public void onLoadMore() {
        onLoadMoreBeforeSubscribe();
        addSubscription(CurrencyConversionsRepositoryProvider.provideRepository(api)
                .getConversions(view.isOperation(), getConversionsParams())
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
                .subscribe(new Subscriber<PaginationBase<Conversion>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadMoreOnError(e);
                    }

                    @Override
                    public void onNext(PaginationBase<Conversion> conversionPaginationBase) {
                        onLoadMoreOnNext(conversionPaginationBase.getResult());
                    }
                }));
    }

    /**
     * Operation mode opens the dashboard filter without currencies; otherwise the currencies from
     * the last zip response are offered.
     */
    public void onOpenFilterMenuItemClick() {
        if (view.isOperation()) {
            view.openDashboardFilterActivity(view.getFilterParams());
        } else {
            view.openFilterActivity(view.getFilterParams(), view.getCurrencies());
        }
    }

    /**
     * A null result means the filter was cleared, so the default filter is rebuilt through
     * onFilterReset.
     */
    public void onFilterActivityResult(Map<String, String> filterParams) {
        if (filterParams != null) {
            view.setFilterParams(filterParams);
            getConversions();
        } else {
            onFilterReset();
        }
    }

    /**
     * Fetches the actions allowed for this one document. The progress dialog opens on subscribe
     * and closes on termination, whether by completion or error. The tapped row view is passed
     * along so the popup can be anchored to it.
     */
    public void onMoreButtonClick(final Conversion conversion, final View adapterItemView) {
        addSubscription(CurrencyConversionsRepositoryProvider.provideRepository(api).getConversionsActions(conversion.getReference())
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
                    public void onNext(DocumentAction documentActions) {
                        init(adapterItemView, conversion.getReference(), documentActions);
                    }
                }));
    }

    /**
     * The parameter named view shadows the field, hence this.view.
     */
    private void init(View view, String reference, DocumentAction documentActions) {
        this.view.openDirectiveActionsPopupMenu(view, reference, documentActions, onDirectiveActionsItemClickListener);
    }

    /**
     * Expects keys of the form refs[0], refs[1] as built by the callers; a successful response
     * opens the sign-list screen.
     */
    private void signList(final Map<String, String> refs) {
        addSubscription(CurrencyConversionFormRepositoryProvider.provideRepository(api).conversionSignList(refs)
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

    /**
     * Sign and send both submit the single reference under refs[0] to the same sign-list request.
     * Copy, archive and password-reset items have empty handlers and do nothing.
     */
    private OnDirectiveActionsItemClickListener onDirectiveActionsItemClickListener = new OnDirectiveActionsItemClickListener() {
        @Override
        public void onSignClick(String reference) {
            final Map<String, String> refs = new HashMap<>();
            refs.put("refs[0]", reference);
            signList(refs);
        }

        @Override
        public void onSendClick(String reference) {
            final Map<String, String> refs = new HashMap<>();
            refs.put("refs[0]", reference);
            signList(refs);
        }

        @Override
        public void onSaveAsPdfClick(String reference) {
            // Without storage permission only the request is made, and this branch does not
            // download the file.
            if (view.isPermissionGrantedToStorage()) {
                Map<String, Object> params = new HashMap<>();
                params.put("reference", reference);
                params.put("format", "pdf");
                view.downloadFile(params);
            } else {
                view.requestStoragePermission();
            }
        }

        @Override
        public void onSaveAsExcelClick(String reference) {
            if (view.isPermissionGrantedToStorage()) {
                Map<String, Object> params = new HashMap<>();
                params.put("reference", reference);
                params.put("format", "xls");
                view.downloadFile(params);
            } else {
                view.requestStoragePermission();
            }
        }

        @Override
        public void onCopyPOClick(String reference) {

        }

        @Override
        public void onRemoveSignatureClick(String reference) {
            removeSignature(reference);
        }

        // A single deletion goes through the same confirmation dialog as the bulk delete button;
        // deleteConfirmed then receives the list.
        @Override
        public void onDeleteClick(String reference) {
            List<String> references = new ArrayList<>();
            references.add(reference);
            view.confirmDeleteSelectedItems(references);
        }

        @Override
        public void onMoveToArchiveClick(String reference) {

        }

        @Override
        public void onTakeFromArchiveClick(String reference) {

        }

        @Override
        public void onStatusChronologyClick(String reference) {
            view.openChronologyActivity(reference);
        }

        @Override
        public void onResetPasswordClick(String reference) {

        }

    };

    public void setButtonsListener() {
        view.setButtonsListener(onConversionButtonClickListener);
    }

    private OnConversionButtonClickListener onConversionButtonClickListener = new OnConversionButtonClickListener() {
        @Override
        public void onNewButtonClick() {
            view.createPaymentOrder("CONVER");
        }

        @Override
        public void onSignSendListButtonClick() {
            // Both sign buttons behave identically: they need at least one checked row, otherwise
            // an error is shown and no request is made.
            Map<String, String> refs = getCheckedListItemsReference();
            if (refs.isEmpty())
                view.showDocsNotSelectedError();
            else
                signList(refs);
        }

        @Override
        public void onSignListButtonClick() {
            Map<String, String> refs = getCheckedListItemsReference();
            if (refs.isEmpty())
                view.showDocsNotSelectedError();
            else
                signList(refs);
        }

        @Override
        public void onDeleteListButtonClick() {
            List<String> refs = getCheckedListItemsReferenceToDelete();
            if (refs.isEmpty()) view.showDocsNotSelectedError();
            else view.confirmDeleteSelectedItems(refs);
        }
    };

    /**
     * Returns plain references because the delete request takes a list rather than indexed keys.
     * Objects that are not Conversion are skipped.
     */
    private List<String> getCheckedListItemsReferenceToDelete() {
        List<Object> objects = view.getObjects();
        List<String> refs = new ArrayList<>();
        for (Object object : objects) {
            if (object instanceof Conversion) {
                Conversion conversion = (Conversion) object;
                if (conversion.isChecked()) {
                    refs.add(conversion.getReference());
                }
            }
        }
        return refs;
    }

    /**
     * The list reloads in onCompleted, so it refreshes only after the delete call finishes without
     * error; on error the handler reports it and no reload happens.
     */
    public void deleteConfirmed(List<String> refs) {
        addSubscription(CurrencyConversionFormRepositoryProvider.provideRepository(api).conversionDelete(refs)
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
                        getConversions();
                    }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                }));
    }

    /**
     * The index advances only for checked Conversion rows, so keys stay contiguous: if the first
     * and third of three rows are checked, the keys are refs[0] and refs[1].
     */
    private Map<String, String> getCheckedListItemsReference() {
        List<Object> objects = view.getObjects();
        int i = 0;
        Map<String, String> refs = new HashMap<>();
        for (Object object : objects) {
            if (object instanceof Conversion) {
                Conversion conversion = (Conversion) object;
                if (conversion.isChecked()) {
                    refs.put("refs[" + i++ + "]", conversion.getReference());
                }
            }
        }
        return refs;
    }

    /**
     * Clicks on objects that are not Conversion are ignored.
     */
    public void onItemClick(Object o) {
        if (o instanceof Conversion) {
            Conversion conversion = (Conversion) o;
            view.openCurrencyConversionActivity(conversion);
        }
    }

    public void onFormNotImplementedException(Exception e) {
        Logger.exception(e);
        view.showFormNotImplementedError();
    }

    /**
     * The list reloads in onNext, when the response body arrives; errors are reported and leave
     * the list as it is.
     */
    public void removeSignature(String reference) {
        addSubscription(PaymentOrdersRepositoryProvider.provideRepository(api).documentRemoveSignature(reference)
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
                        getConversions();
                    }
                }));
    }

    /**
     * Runs the full init sequence, so the default date or operation filter replaces whatever was
     * set.
     */
    public void onFilterReset() {
        init();
    }

    public void onPermissionExit() {

    }

    public void onPermissionNotGrantedToStorage() {

    }

    public void onPermissionGrantedToStorage() {

    }

}
