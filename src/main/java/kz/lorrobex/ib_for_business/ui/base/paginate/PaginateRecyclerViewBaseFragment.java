package kz.lorrobex.ib_for_business.ui.base.paginate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;

/**
 * List fragment that asks for the next page when its last row comes into view, as long as the
 * presenter has enabled it. While a page loads, a progress row stands at the end of objects; the
 * adapter must extend RecyclerViewBaseAdapter, which draws that row.
 */
public abstract class PaginateRecyclerViewBaseFragment extends RecyclerViewBaseFragment implements PaginateMVPBaseView {

    private final RecyclerViewBaseAdapter.LoadMoreItem loadMoreItem = new RecyclerViewBaseAdapter.LoadMoreItem();

    private boolean loadMoreEnabled = false;

    /**
     * Asks the presenter for the next page.
     */
    protected abstract void onLoadMoreCallback();

    /**
     * Also watches the scrolling, and the layout passes that move the last row into view.
     */
    @Override
    protected void initRecyclerView(View view) {
        super.initRecyclerView(view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    /**
     * The request is posted, because the list must not change during the scroll or layout that
     * called this.
     */
    private void checkLoadMore() {
        if (!loadMoreEnabled) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition >= adapter.getItemCount() - 1) {
            loadMoreEnabled = false;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    onLoadMoreCallback();
                }
            });
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public void showLoadMoreProgress() {
        if (!objects.contains(loadMoreItem)) {
            objects.add(loadMoreItem);
            adapter.notifyItemInserted(objects.size() - 1);
        }
    }

    @Override
    public void hideLoadMoreProgress() {
        int position = objects.indexOf(loadMoreItem);
        if (position != -1) {
            objects.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    /**
     * The progress row is taken away first, so the page goes at the end of the list.
     */
    @Override
    public void addLoadMoreObjects(List<?> items) {
        hideLoadMoreProgress();
        int start = objects.size();
        objects.addAll(items);
        adapter.notifyItemRangeInserted(start, items.size());
    }
}
