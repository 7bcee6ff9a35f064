/*
 * Shows one personal user's details in a pull-to-refresh list and connects that list to
 * PersonalUserPresenter. The user id set by newInstance is saved in instance state and restored in
 * onActivityCreated, before the presenter is created and starts loading. The presenter pushes rows
 * into the shared objects list through updateAdapterObjects and stores the loaded user here for
 * later requests. Checkbox toggles from the adapter are forwarded back to the presenter.
 */
package kz.lorrobex.ib_for_business.ui.manage_personal_users.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUser;
import kz.lorrobex.ib_for_business.interfaces.OnItemCheckedChangedListener;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;

public class PersonalUserFragment extends RecyclerViewBaseFragment implements PersonalUserView, OnItemCheckedChangedListener {
    private PersonalUserPresenter presenter;

    private String userId;
    private PersonalUser personalUser;

    /**
     * The id is kept in a field rather than in fragment arguments, so it survives recreation only
     * through onSaveInstanceState.
     */
    public static PersonalUserFragment newInstance(String userId) {
        PersonalUserFragment fragment = new PersonalUserFragment();
        fragment.userId = userId;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userId", userId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        initRecyclerView(view);
        initSwipeRefreshLayout(view);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is built over the base fragment's objects list, which updateAdapterObjects
        // later refills.
        adapter = new PersonalUserAdapter(getContext(), objects);
        ((PersonalUserAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        ((PersonalUserAdapter) adapter).setOnRecyclerViewCheckedChangedListener(this);
        return adapter;
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.recycler_view_with_swipe_refresh_layout;
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation the field set by newInstance is empty, so the id is read back here, before
        // presenter.init calls getUserId.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
        }
        presenter = new PersonalUserPresenter(this);
        presenter.init();
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void updateAdapterObjects(List<Object> objects) {
        // The list is refilled in place, keeping the instance that getAdapter handed to the
        // adapter, and then the whole list is redrawn.
        this.objects.clear();
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPersonalUser(PersonalUser personalUser) {
        this.personalUser = personalUser;
    }

    @Override
    public PersonalUser getPersonalUser() {
        return personalUser;
    }

    @Override
    public void onItemClick(Object object) {

    }

    @Override
    public void onItemCheckedChanged(Object object, boolean b) {
        presenter.onItemCheckedChanged(object, b);
    }
}
