/*
 * Loads security log events page by page and keeps the active filter in the view. init sets a
 * default date range and then loads; first load, retry, swipe refresh and an applied filter all go
 * through getSecurityLogEvents, which replaces the shown list, while onLoadMore fetches further
 * pages through the base class's load-more hooks. Each request merges the base paging parameters
 * with the view's filter map, and every request is registered with addSubscription.
 */
package kz.lorrobex.ib_for_business.ui.security.security_events;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.models.security.SecurityLogEvent;
import kz.lorrobex.ib_for_business.data.repository.security.SecurityRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateBasePresenter;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;

import rx.Subscriber;
import rx.functions.Action0;

public class SecurityEventsPresenter extends PaginateBasePresenter {

    /**
     * Typed as SecurityEventsView so the screen's filter and list methods are reachable beside the
     * base view.
     */
    private SecurityEventsView view;

    public SecurityEventsPresenter(SecurityEventsView view) {
        super(view);
        this.view = view;
    }

    /**
     * The filter must be set first because getParams reads it from the view when the request is
     * built.
     */
    public void init() {
        initFilter();
        getSecurityLogEvents();
    }

    // Default filter: from the first day of the current month up to today
    private void initFilter() {
        Map<String, String> filterMap = new HashMap<>();
        // Only the day is moved to 1, so on the 15th of a month "from" is the 1st of that month
        // and "to" is the 15th; the time of day is dropped by the date-only format.
        Calendar calFrom = Calendar.getInstance();
        calFrom.set(Calendar.DAY_OF_MONTH, 1);
        Calendar calTo = Calendar.getInstance();
        filterMap.put("from", DateTimeUtils.convertDateToString(calFrom.getTime(), "dd.MM.yyyy"));
        filterMap.put("to", DateTimeUtils.convertDateToString(calTo.getTime(), "dd.MM.yyyy"));
        view.setFilterParams(filterMap);
    }

    public void tryUploadDataAgain() {
        getSecurityLogEvents();
    }

    public void onSwipeRefresh() {
        getSecurityLogEvents();
    }

    /**
     * The base hooks run in order: initBeforeSubscribe before the request is built,
     * initOnSubscribe on subscription, then init and initOnCompleted on success or initOnError on
     * failure.
     */
    private void getSecurityLogEvents() {
        initBeforeSubscribe();
        addSubscription(SecurityRepositoryProvider
                .provideRepository(api)
                .getSecurityLogEvents(getParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        initOnSubscribe();
                    }
                })
                .subscribe(new Subscriber<PaginationBase<SecurityLogEvent>>() {
                    @Override
                    public void onCompleted() {
                        initOnCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        initOnError(e);
                    }

                    @Override
                    public void onNext(PaginationBase<SecurityLogEvent> paginationBase) {
                        init(paginationBase.getResult());
                    }
                })
        );
    }

    private Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Paging keys go in first and filter keys second, so a filter key with the same name
        // overrides the paging value.
        params.putAll(getPaginateParams());
        params.putAll(view.getFilterParams());
        return params;
    }

    private void init(List<SecurityLogEvent> list) {
        // A null result reaches initOnNext as an empty list, and updateAdapterObjects is skipped.
        if (list != null) {
            view.updateAdapterObjects(list);
            initOnNext(list);
        } else {
            initOnNext(Collections.<Object>emptyList());
        }
    }

    /**
     * Requests the next page with the same filter; the paging keys from the base class select
     * which page.
     */
    public void onLoadMore() {
        onLoadMoreBeforeSubscribe();
        addSubscription(SecurityRepositoryProvider
                .provideRepository(api)
                .getSecurityLogEvents(getParams())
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
                .subscribe(new Subscriber<PaginationBase<SecurityLogEvent>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadMoreOnError(e);
                    }

                    @Override
                    public void onNext(PaginationBase<SecurityLogEvent> paginationBase) {
                        onLoadMoreOnNext(paginationBase.getResult());
                    }
                })
        );
    }

    public void onItemClick(Object object) {
        if (object instanceof SecurityLogEvent) {
            SecurityLogEvent securityLogEvent = (SecurityLogEvent) object;
        }
    }

    /**
     * Passes the current filter so the filter screen opens with it.
     */
    public void onOpenFilterMenuItemClick() {
        view.openSecurityEventsFilterActivity(view.getFilterParams());
    }

    public void onFilterActivityResult(Map<String, String> filterParams) {
        // Stored before the reload so getParams builds the new request from the returned filter.
        view.setFilterParams(filterParams);
        getSecurityLogEvents();
    }

}
