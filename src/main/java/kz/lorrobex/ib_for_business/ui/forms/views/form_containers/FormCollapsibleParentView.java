/*
 * Concrete collapsible form section: every constructor inflates template_collapsible into this
 * view and binds a clickable header, a title and a body container. A subclass fills the body
 * through inflateBodyView, which also locates vg_form_container for the inherited vgFormContainer
 * field. Each header click flips the body between shown and hidden and swaps the title's arrow
 * icon to match.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class FormCollapsibleParentView extends FormParentView implements View.OnClickListener {

    private ViewGroup vgHeaderContainer;
    private ViewGroup vgBodyContainer;
    private TextView tvTitle;

    /**
     * isEditable goes to the superclass only; this class has no checkbox or delete icon whose
     * visibility depends on it.
     */
    public FormCollapsibleParentView(Context context, boolean isEditable) {
        super(context, isEditable);
        inflate();
    }

    public FormCollapsibleParentView(Context context) {
        super(context);
        inflate();
    }

    public FormCollapsibleParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public FormCollapsibleParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate(R.layout.template_collapsible, this);
        initView();
    }

    private void initView() {
        vgHeaderContainer = findViewById(R.id.vg_header_container);
        // Only the header is made clickable, so onClick needs just one case.
        vgHeaderContainer.setOnClickListener(this);

        vgBodyContainer = findViewById(R.id.vg_body_container);
        tvTitle = findViewById(R.id.tv_title);
    }

    /**
     * Наполняет тело формы макетом childLayoutId и находит контейнер формы
     * @param childLayoutId - макет тела формы
     */
    protected void inflateBodyView(int childLayoutId) {
        LayoutInflater inflateracc = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Must run after construction, because vgBodyContainer is bound in initView. If the child
        // layout lacks vg_form_container, findViewById leaves vgFormContainer null.
        inflateracc.inflate(childLayoutId, vgBodyContainer);

        vgFormContainer = findViewById(R.id.vg_form_container);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Показать/Скрыть тело
            case R.id.vg_header_container:
                // A visible body is hidden with a down arrow. An INVISIBLE or GONE body is shown
                // with an up arrow.
                if (vgBodyContainer.getVisibility() == View.VISIBLE) {
                    vgBodyContainer.setVisibility(GONE);
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dark_arrow_down_icn, 0);
                } else {
                    vgBodyContainer.setVisibility(VISIBLE);
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dark_arrow_up_icn, 0);
                }
                break;
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(StringUtils.replaceNull(title));
    }
}
