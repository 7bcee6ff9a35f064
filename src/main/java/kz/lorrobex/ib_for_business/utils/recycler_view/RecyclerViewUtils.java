package kz.lorrobex.ib_for_business.utils.recycler_view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers for views placed as rows of a RecyclerView.
 */
public class RecyclerViewUtils {

    /**
     * Full width, own height: for header and footer views shown as list rows.
     */
    public static RecyclerView.LayoutParams getRecyclerViewParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
