/*
 * Shows the paginated personal-users list with swipe-to-refresh and a filter menu item, and acts
 * as the passive view for ManagePersonalUsersPresenter. Lifecycle callbacks, list events and menu
 * taps are forwarded to the presenter. The presenter calls back through ManagePersonalUsersView to
 * replace the list, store the filter and open screens or popups. The filter map is owned here and
 * is read by the presenter each time it builds a request. The filter screen is started with
 * request code 1017, and the map it returns is handed back to the presenter in onActivityResult.
 */
package kz.lorrobex.ib_for_business.ui.manage_personal_users;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUser;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateRecyclerViewBaseFragment;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base.OnDirectiveActionsItemClickListener;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.manage_personal_user.ManagePersonalUserDirectiveActionsPopupMenu;
import kz.lorrobex.ib_for_business.ui.filters.manage_personal_users.ManagePersonalUsersFilterActivity;
import kz.lorrobex.ib_for_business.ui.manage_personal_users.detail.PersonalUserActivity;
import kz.lorrobex.ib_for_business.ui.manage_personal_users.interfaces.OnMoreButtonClickListener;

public class ManagePersonalUsersFragment extends PaginateRecyclerViewBaseFragment
        implements
        ManagePersonalUsersView {

    //Presenter
    private ManagePersonalUsersPresenter presenter;

    //FilterParams
    private Map<String, String> filterParams = new HashMap<>();

    public static ManagePersonalUsersFragment newInstance() {
        return new ManagePersonalUsersFragment();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.recycler_view_with_swipe_refresh_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //For menu
        setHasOptionsMenu(true);

        initView(view);
    }

    private void initView(View view) {
        initRecyclerView(view);
        addDividerItemDecoration();
        initSwipeRefreshLayout(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created only here, and its init stores an empty filter and loads the
        // first page. Callbacks that use the presenter rely on this having run.
        presenter = new ManagePersonalUsersPresenter(this);
        presenter.init();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter shares the base class's objects list, so updateAdapterObjects changes what
        // it shows. Row clicks come back to this fragment, while more-icon clicks go straight to
        // the presenter.
        adapter = new ManagePersonalUsersAdapter(getContext(), objects);
        ((ManagePersonalUsersAdapter) adapter).setOnRecyclerViewItemClickListener(this);

        ((ManagePersonalUsersAdapter) adapter).setOnMoreButtonClickListener(new OnMoreButtonClickListener() {
            @Override
            public void onMoreButtonClick(PersonalUser item, View ivMoreView) {
                presenter.onMoreButtonClick(item, ivMoreView);
            }
        });
        return adapter;
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        // The base refresh step runs first, then the presenter reloads the list with the current
        // filter.
        presenter.onSwipeRefresh();
    }

    @Override
    protected void onLoadMoreCallback() {
        presenter.onLoadMore();
    }

    @Override
    public void setFilterParams(Map<String, String> filterParams) {
        // The entries are copied into this fragment's own map instead of keeping the caller's map,
        // so getFilterParams always returns the same object. An empty map clears every filter.
        this.filterParams.clear();
        this.filterParams.putAll(filterParams);
    }

    @Override
    public Map<String, String> getFilterParams() {
        return filterParams;
    }

    /**
     * Обновляет список элементов
     */
    @Override
    public void updateAdapterObjects(List<?> objects) {
        // The list is replaced in place, keeping the same list object the adapter holds, and then
        // every row is redrawn.
        this.objects.clear();
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(Object item) {
        super.onItemClick(item);
        presenter.onItemClick(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_security_events, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Only the filter item is consumed here; other items go to the base implementation.
            case R.id.item_open_filter:
                presenter.onOpenFilterMenuItemClick();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void openManagePersonalUsersFilterActivity(Map<String, String> filterParams) {
        // 1017 is the request code matched in onActivityResult to route the filter screen's
        // result.
        startActivityForResult(
                ManagePersonalUsersFilterActivity.getIntent(getContext(), filterParams),
                1017
        );
    }

    @Override
    public void openDirectiveActionsPopupMenu(View ivMoreView,
                                              String userIin,
                                              OnDirectiveActionsItemClickListener onDirectiveActionsItemClickListener) {
        ManagePersonalUserDirectiveActionsPopupMenu directiveActionsPopupMenu =
                new ManagePersonalUserDirectiveActionsPopupMenu(getContext(), ivMoreView, userIin);

        directiveActionsPopupMenu.setOnDirectiveActionsItemClickListener(onDirectiveActionsItemClickListener);
        directiveActionsPopupMenu.show();
    }

    @Override
    public void openPersonalUserActivity(String userId) {
        startActivity(PersonalUserActivity.getIntent(getContext(), userId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, leaving the current filter and list as they are.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // arguments stays null when no extras came back, and in that case the handler does
        // nothing.
        Bundle arguments = null;
        if (data != null && data.getExtras() != null) {
            arguments = data.getExtras();
        }

        switch (requestCode) {
            case 1017:
                handleOpenManagePersonalUsersFilterActivityResult(arguments);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void handleOpenManagePersonalUsersFilterActivityResult(Bundle arguments) {
        if (arguments == null) {
            return;
        }

        // The filter screen returns its map under the key "params". A missing key yields null,
        // which the presenter treats as a filter reset and reloads.
        Map<String, String> filterParams = (HashMap<String, String>) arguments.getSerializable("params");
        presenter.onFilterActivityResult(filterParams);
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the base class tears the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
