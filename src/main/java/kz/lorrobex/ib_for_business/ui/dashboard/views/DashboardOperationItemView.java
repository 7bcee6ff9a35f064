/*
 * A single dashboard tile with an icon, a title and a count. Each constructor inflates the tile
 * layout straight into this LinearLayout and binds the three child views, which the setters then
 * fill. The card views set the title and icon once when they are built, and set the count on each
 * data update.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;

public class DashboardOperationItemView extends LinearLayout {

    private ImageView ivIcon;

    private TextView tvTitle;

    private TextView tvCount;

    public DashboardOperationItemView(Context context) {
        super(context);
        inflate();
    }

    public DashboardOperationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public DashboardOperationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private methods
    ///////////////////////////////////////////////////////////////////////////

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, the layout's children are attached to it, so the id lookups in
        // initView find them.
        inflater.inflate(R.layout.v_dashboard_operaion_item, this);
        initView();
    }

    private void initView() {
        ivIcon = findViewById(R.id.iv_icon);
        tvTitle = findViewById(R.id.tv_title);
        tvCount = findViewById(R.id.tv_count);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interface methods
    ///////////////////////////////////////////////////////////////////////////

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Shown as a plain decimal string, for example 0 as "0" and 12 as "12". Since an int cannot be
     * null, there is no placeholder case here.
     */
    public void setCount(int count) {
        tvCount.setText(String.valueOf(count));
    }

    /**
     * Takes a drawable resource id, such as the dashboard_* drawables set by the card views.
     */
    public void setIcon(int resId) {
        ivIcon.setImageResource(resId);
    }
}
