package kz.lorrobex.ib_for_business.ui.base.paginate;

import java.util.List;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

/**
 * View of a paged list. PaginateBasePresenter drives it: it says when the next page may be asked
 * for, shows and hides the progress row under the list, and hands over each further page.
 * PaginateRecyclerViewBaseFragment implements it.
 */
public interface PaginateMVPBaseView extends MVPBaseView {

    /**
     * While false, reaching the end of the list does not ask for the next page.
     */
    void setLoadMoreEnabled(boolean enabled);

    void showLoadMoreProgress();

    void hideLoadMoreProgress();

    /**
     * Appends a further page to the list.
     */
    void addLoadMoreObjects(List<?> objects);

}
