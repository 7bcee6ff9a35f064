/*
 * Contract the presenter uses to drive the personal-users screen: storing and reading the filter
 * map, replacing the shown list, and opening the filter screen, a per-user action popup and a
 * user's detail screen.
 */
package kz.lorrobex.ib_for_business.ui.manage_personal_users;

import android.view.View;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateMVPBaseView;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base.OnDirectiveActionsItemClickListener;

public interface ManagePersonalUsersView extends PaginateMVPBaseView {

    void setFilterParams(Map<String, String> filterParams);

    Map<String, String> getFilterParams();

    void updateAdapterObjects(List<?> objects);

    void openManagePersonalUsersFilterActivity(Map<String, String> filterParams);

    void openDirectiveActionsPopupMenu(View ivMoreView, String userIin, OnDirectiveActionsItemClickListener onDirectiveActionsItemClickListener);

    void openPersonalUserActivity(String userId);
}
