/*
 * A bottom sheet that lists the directive types the user may choose from. newInstance stores the
 * availability map and the template flag in fields, and the adapter and presenter read them later.
 * initView creates the presenter, which fills the shared objects list through
 * updateAdapterObjects. A tap travels from the adapter to this dialog, then to the presenter, and
 * back here to notify the listener and dismiss. callOnDirectiveTypeChosenListener calls the
 * listener directly, so the caller must set it before any row is tapped.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.interfaces.OnItemClickListener;
import kz.lorrobex.ib_for_business.ui.base.BaseBottomSheetDialogRecyclerViewFragment;

public class ChooseDirectiveTypeDialog extends BaseBottomSheetDialogRecyclerViewFragment implements ChooseDirectiveTypeView, OnItemClickListener {
    private Map<String,Boolean> directiveTypeAvailabilityMap;
    private ChooseDirectiveTypePresenter presenter;
    private OnDirectiveTypeChosenListener onDirectiveTypeChosenListener;
    private boolean isTemplate;

    public static ChooseDirectiveTypeDialog newInstance(Map<String, Boolean> directiveTypeAvailabilityMap, boolean isTemplate) {
        ChooseDirectiveTypeDialog dialog = new ChooseDirectiveTypeDialog();
        dialog.directiveTypeAvailabilityMap = directiveTypeAvailabilityMap;
        dialog.isTemplate = isTemplate;
        return dialog;
    }

    public void setOnDirectiveTypeChosenListener(OnDirectiveTypeChosenListener onDirectiveTypeChosenListener) {
        this.onDirectiveTypeChosenListener = onDirectiveTypeChosenListener;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.recycler_view;
    }

    @Override
    protected void initView(View view) {
        // The recycler view is set up before the presenter starts, because presenter.init at once
        // calls updateAdapterObjects, which notifies the adapter.
        initRecyclerView(view);
        addDividerItemDecoration();
        presenter = new ChooseDirectiveTypePresenter(this);
        presenter.init();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter gets the same objects list that updateAdapterObjects later fills in place.
        adapter = new ChooseDirectiveTypeAdapter(getContext(), objects, isTemplate);
        ((ChooseDirectiveTypeAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public Map<String, Boolean> getDirectiveTypeAvailabilityMap() {
        return directiveTypeAvailabilityMap;
    }

    @Override
    public void updateAdapterObjects(List<Object> settingsObjects) {
        // The list is cleared and refilled rather than replaced, so the adapter still holds the
        // same reference.
        this.objects.clear();
        this.objects.addAll(settingsObjects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(Object item) {
        presenter.onItemClick(item);
    }

    @Override
    public void callOnDirectiveTypeChosenListener(String directiveType) {
        // directiveType is the value of the tapped NameValue, passed on by the presenter.
        onDirectiveTypeChosenListener.onDirectiveTypeChosen(directiveType);
    }

    @Override
    public void dismissDialog() {
        this.dismiss();
    }
}
