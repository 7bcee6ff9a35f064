/*
 * Contract the presenter drives: replace list rows, store and read the filter map, and open the
 * filter screen with given filters.
 */
package kz.lorrobex.ib_for_business.ui.security.security_events;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateMVPBaseView;

public interface SecurityEventsView extends PaginateMVPBaseView {

    void updateAdapterObjects(List<?> list);

    void setFilterParams(Map<String, String> filterParams);

    Map<String, String> getFilterParams();

    void openSecurityEventsFilterActivity(Map<String, String> filterParams);

}
