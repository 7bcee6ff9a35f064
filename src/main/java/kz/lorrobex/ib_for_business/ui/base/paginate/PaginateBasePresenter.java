package kz.lorrobex.ib_for_business.ui.base.paginate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.configs.params.FilterParamEnums;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

/**
 * Keeps the page of a paged list. Pages are numbered from 0 and hold PAGE_SIZE items; a page that
 * comes back shorter is the last one. A subclass builds its request with getPaginateParams and
 * calls the init* hooks from the chain that loads the first page and the onLoadMore* hooks from
 * the chain that loads the next one.
 */
public class PaginateBasePresenter extends BasePresenter {

    public static final int PAGE_SIZE = 20;

    private PaginateMVPBaseView view;

    /**
     * The number of pages loaded, which is also the number of the next page to ask for.
     */
    private int page = 0;

    public PaginateBasePresenter(PaginateMVPBaseView view) {
        super(view);
        this.view = view;
    }

    /**
     * The page and page size of the next request.
     */
    public Map<String, Object> getPaginateParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(FilterParamEnums.PAGE, page);
        params.put(FilterParamEnums.PAGE_SIZE, PAGE_SIZE);
        return params;
    }

    // region First page

    /**
     * Call before getPaginateParams: the load starts again from page 0, and no further page is
     * asked for until the first one is in.
     */
    protected void initBeforeSubscribe() {
        page = 0;
        view.setLoadMoreEnabled(false);
        view.hideLoadMoreProgress();
    }

    protected void initOnSubscribe() {
        view.showProgressTemplateView();
    }

    /**
     * The subclass shows the items itself; a full page means there may be another.
     */
    protected void initOnNext(List<?> items) {
        page = 1;
        view.setLoadMoreEnabled(items.size() >= PAGE_SIZE);
    }

    protected void initOnCompleted() {
        view.showSuccessTemplateView();
    }

    protected void initOnError(Throwable e) {
        handleError(e, view);
    }

    // endregion

    // region Next page

    /**
     * Call before getPaginateParams. No other page is asked for while this one loads.
     */
    protected void onLoadMoreBeforeSubscribe() {
        view.setLoadMoreEnabled(false);
    }

    protected void onLoadMoreOnSubscribe() {
        view.showLoadMoreProgress();
    }

    /**
     * Appends the page. An empty or short page ends the paging; it stays off until the next
     * first-page load.
     */
    protected void onLoadMoreOnNext(List<?> items) {
        if (!items.isEmpty()) {
            view.addLoadMoreObjects(items);
            page++;
        }
        view.setLoadMoreEnabled(items.size() >= PAGE_SIZE);
    }

    protected void onLoadMoreOnTerminate() {
        view.hideLoadMoreProgress();
    }

    /**
     * The list keeps what it shows and the error goes to a dialog. Paging stays off, so a failing
     * request is not repeated on every scroll; a refresh loads the list again.
     */
    protected void onLoadMoreOnError(Throwable e) {
        handleError2(e, view);
    }

    // endregion
}
