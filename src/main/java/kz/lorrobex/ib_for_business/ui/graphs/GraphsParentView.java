/*
 * Provides the shared frame for one chart card: a title, a filter link, and a body container that
 * subclasses fill with their own layout. The template is inflated into this LinearLayout by every
 * constructor. A tap on the filter text is passed to the registered OnOpenFilterClickListener,
 * which subclasses' owners supply through setOnOpenFilterClickListener.
 */
package kz.lorrobex.ib_for_business.ui.graphs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class GraphsParentView extends LinearLayout implements View.OnClickListener {

    private OnOpenFilterClickListener onOpenFilterClickListener;

    // Template view
    private TextView tvTitle;
    private TextView tvFilter;
    private ViewGroup vgBodyContainer;




    // Constructors

    public GraphsParentView(Context context) {
        super(context);
        inflate();
    }

    public GraphsParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public GraphsParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }




    // Setup

    public void setOnOpenFilterClickListener(OnOpenFilterClickListener listener) {
        this.onOpenFilterClickListener = listener;
    }




    // Inflate

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the template's children directly to this layout, so
        // findViewById in initView can reach them.
        inflater.inflate(R.layout.template_graphs, this);

        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvFilter = findViewById(R.id.tv_filter);
        vgBodyContainer = findViewById(R.id.vg_body_container);

        tvFilter.setOnClickListener(this);
    }

    /**
     * The body is inflated into vgBodyContainer, below the title and filter, and attached there.
     * Each call appends another layout, so a subclass should call this once.
     */
    protected void inflateBodyView(int layoutResourceId) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResourceId, vgBodyContainer);
    }




    // Utils

    public void setTitle(String title) {
        tvTitle.setText(StringUtils.replaceNull(title));
    }




    // Listeners

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter:
                // The listener is called without a null check, so it must be set before the filter
                // text can be tapped.
                onOpenFilterClickListener.onOpenFilterClick();
                break;
        }
    }




    /**
     * Implemented by the card's owner, such as GraphsBaseFragment, to react when the user asks for
     * the filter screen.
     */
    public interface OnOpenFilterClickListener {

        void onOpenFilterClick();
    }
}
