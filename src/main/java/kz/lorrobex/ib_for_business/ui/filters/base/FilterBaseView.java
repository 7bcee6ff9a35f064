/*
 * Calls a filter presenter makes on its screen: saved filter, result, closing and date pickers.
 */
package kz.lorrobex.ib_for_business.ui.filters.base;

import java.util.Date;
import java.util.Map;

public interface FilterBaseView {

    Map<String,String> getPreviousParams();

    void setActivityResult(Map<String, String> params);

    void finishActivity();

    void chooseDateFrom(Date from, Date to);

    void chooseDateTo(Date to, Date from);
}
