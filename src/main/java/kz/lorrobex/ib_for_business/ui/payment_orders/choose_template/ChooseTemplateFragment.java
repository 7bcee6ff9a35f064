/*
 * A pull-to-refresh list of document templates. The presenter is created in onActivityCreated and
 * loads the data at once, and swipe and retry both hand off to it. Tapping a template sets the
 * activity result, with extras "formType" and "reference", and then finishes the activity. The
 * fragment's objects list is shared with the adapter and is replaced in place.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.choose_template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplate;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;

public class ChooseTemplateFragment extends RecyclerViewBaseFragment implements ChooseTemplateView {
    private ChooseTemplatePresenter presenter;

    public static ChooseTemplateFragment newInstance() {
        return new ChooseTemplateFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        initSwipeRefreshLayout(view);
        initRecyclerView(view);
        addDividerItemDecoration();
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter shares this fragment's objects list, so updateAdapterObjects only needs to
        // refill the list and notify.
        adapter = new ChooseTemplateAdapter(getContext(), objects);
        ((ChooseTemplateAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.recycler_view_with_swipe_refresh_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated has built the recycler view, so the adapter already exists
        // when the first results arrive.
        presenter = new ChooseTemplatePresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    protected void onSwipeRefresh() {
        // The base handling runs first, then the presenter starts the reload.
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    @Override
    public void updateAdapterObjects(List<DocumentTemplate> documentTemplates) {
        // An empty list clears every row.
        this.objects.clear();
        this.objects.addAll(documentTemplates);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(Object item) {
        presenter.onItemClick(item);
    }


    @Override
    public void setActivityResult(String formType, String reference) {
        // The caller reads the result extras under these two key names. The result is set before
        // finishActivity is called.
        Bundle bundle = new Bundle();
        bundle.putString("formType", formType);
        bundle.putString("reference", reference);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base class tears down the view.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
