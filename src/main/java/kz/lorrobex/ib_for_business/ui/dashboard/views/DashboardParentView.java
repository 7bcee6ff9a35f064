/*
 * Base for the dashboard cards: a LinearLayout holding a title line and an empty body container.
 * Every constructor inflates the shared template and binds both views before any subclass
 * constructor code runs. Subclasses can therefore call setTitle and inflateBodyView from their own
 * constructors.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class DashboardParentView extends LinearLayout {

    private TextView tvTitle;
    /**
     * Target for inflateBodyView; each card puts its own body layout here.
     */
    private ViewGroup vgBodyContainer;

    public DashboardParentView(Context context) {
        super(context);
        inflate();
    }

    public DashboardParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public DashboardParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private methods
    ///////////////////////////////////////////////////////////////////////////

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.template_dashboard, this);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        vgBodyContainer = findViewById(R.id.vg_body_container);
    }

    /**
     * Inflates the given layout into the body container and attaches it. Calling this again adds a
     * second body after the first instead of replacing it.
     */
    protected void inflateBodyView(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, vgBodyContainer);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interface methods
    ///////////////////////////////////////////////////////////////////////////

    public void setTitle(String title) {
        // Unlike the tile views, the card title is passed through StringUtils.replaceNull before
        // it is set.
        tvTitle.setText(StringUtils.replaceNull(title));
    }
}
