package kz.lorrobex.ib_for_business.ui.base;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.interfaces.OnItemClickListener;

/**
 * Bottom sheet whose content is a list. The layout holds a RecyclerView with the id recycler_view;
 * the adapter returned by getAdapter is built over objects, which is only changed in place.
 */
public abstract class BaseBottomSheetDialogRecyclerViewFragment extends BaseBottomSheetDialogFragment implements OnItemClickListener {

    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected List<Object> objects = new ArrayList<>();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * Builds the adapter, stores it in the adapter field and returns it.
     */
    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * Finds the list in the given view and sets its layout manager and adapter.
     */
    protected void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(getAdapter());
    }

    protected RecyclerView.LayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Draws a line between rows. Call after initRecyclerView.
     */
    protected void addDividerItemDecoration() {
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Row clicks come here when this dialog is the adapter's listener; subclasses override what
     * they handle.
     */
    @Override
    public void onItemClick(Object item) {

    }

    @Override
    public void onItemClick(Object item, int position) {

    }
}
