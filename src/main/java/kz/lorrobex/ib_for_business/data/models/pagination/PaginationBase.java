package kz.lorrobex.ib_for_business.data.models.pagination;

import java.util.List;

/**
 * Body of a paged version 2 list: the page's items under "result". The page itself is chosen by
 * the page and pageSize query parameters.
 */
public class PaginationBase<T> {

    private List<T> result;

    /**
     * Null when the body has no result.
     */
    public List<T> getResult() {
        return result;
    }
}
