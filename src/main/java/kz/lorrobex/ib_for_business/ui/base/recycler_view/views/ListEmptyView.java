/*
 * Inflates view_list_empty into this LinearLayout and offers setters for its title and description
 * text. Each of the three constructors ends in inflate(), which attaches the layout and then looks
 * up the two TextViews. That order means the setters can be used as soon as construction returns.
 */
package kz.lorrobex.ib_for_business.ui.base.recycler_view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;

/**
 * Custom {@link LinearLayout} to display when data is absent.
 */

public class ListEmptyView extends LinearLayout {

    /**
     * Bound by initView from the inflated layout; both setters depend on these ids existing in
     * view_list_empty.
     */
    private TextView tvTitle;
    private TextView tvDescription;

    public ListEmptyView(Context context) {
        super(context);
        inflate();
    }

    public ListEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ListEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Inflates the custom view and initializes all views.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this layout, which
        // is why initView can then find them with this view's findViewById.
        inflater.inflate(R.layout.view_list_empty, this);
        initView();
    }

    /**
     * Gets reference to all views included in inflated view.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvDescription = findViewById(R.id.tv_description);
    }

    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    public void setDescription(String text) {
        tvDescription.setText(text);
    }

}
