package kz.lorrobex.ib_for_business.ui.base.recycler_view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.lorrobex.ib_for_business.interfaces.OnItemClickListener;

/**
 * Adapter over a list of mixed objects that the caller owns and changes in place. Subclasses give
 * their own objects positive view types and hand everything else to this class: a LoadMoreItem
 * becomes a progress row, any other object an empty row.
 */
public class RecyclerViewBaseAdapter extends RecyclerView.Adapter<RecyclerViewBaseAdapter.MainViewHolder> {

    /**
     * The base view types are not positive, so they never clash with those of subclasses.
     */
    public static final int VIEW_TYPE_DEFAULT = 0;
    public static final int VIEW_TYPE_LOAD_MORE = -1;

    private Context context;
    private List<Object> objects;
    private OnItemClickListener onItemClickListener;

    /**
     * The list is kept, not copied.
     */
    public RecyclerViewBaseAdapter(Context context, List<Object> objects) {
        this.context = context;
        this.objects = objects;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            return new MainViewHolder(createLoadMoreView());
        }
        return new MainViewHolder(new View(context));
    }

    /**
     * The base rows have nothing to bind.
     */
    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        if (getObject(position) instanceof LoadMoreItem) {
            return VIEW_TYPE_LOAD_MORE;
        }
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public Object getObject(int position) {
        return objects.get(position);
    }

    /**
     * Inflates a row layout with the list as parent, without attaching it.
     */
    public View inflate(ViewGroup parent, @LayoutRes int layoutResId) {
        return LayoutInflater.from(context).inflate(layoutResId, parent, false);
    }

    public Context getContext() {
        return context;
    }

    public String getString(@StringRes int resId) {
        return context.getString(resId);
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public void setOnRecyclerViewItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called by the view holders; does nothing while no listener is set.
     */
    public void onItemClick(Object object) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(object);
        }
    }

    public void onItemClick(Object object, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(object, position);
        }
    }

    /**
     * A full-width row with a progress bar in the middle.
     */
    private View createLoadMoreView() {
        FrameLayout vgContainer = new FrameLayout(context);
        vgContainer.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        vgContainer.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return vgContainer;
    }

    /**
     * Base holder of every row of the subclasses.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marks the place of the progress row shown while the next page of a paged list loads. Code
     * that walks the list skips it, as it is none of the list's own item types.
     */
    public static class LoadMoreItem {
    }
}
