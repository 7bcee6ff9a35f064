/*
 * Base for a form section whose header holds a checkbox, title, subtitle and delete icon, above a
 * collapsible body into which a subclass inflates its own layout. Every constructor inflates
 * template_checkable_2 into this view and binds the child views, so inflateBodyView and the
 * setters work only after construction. Header clicks are passed to the subclass's
 * onHideBodyContainerClick or onShowBodyContainerClick, which can call hideBodyContainer or
 * showBodyContainer. A delete click asks for confirmation, then reports this view and its position
 * to the registered OnRemoveButtonClickListener.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.interfaces.OnRemoveButtonClickListener;
import kz.lorrobex.ib_for_business.utils.Logger;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public abstract class FormCheckable2ParentView extends FormParentView implements View.OnClickListener {

    private ViewGroup vgHeaderContainer;
    private ViewGroup vgBodyContainer;
    private CheckBox cb;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private ImageView ivDelete;

    /**
     * Index of this section in its list, set through setPosition and passed to the remove
     * listener; it stays 0 until set.
     */
    protected int position;

    public FormCheckable2ParentView(Context context) {
        super(context);
        inflate();
    }
    /**
     * Must be set before the user confirms a deletion, because the positive dialog button calls it
     * without a null check.
     */
    private OnRemoveButtonClickListener onRemoveButtonClickListener;
    public void setOnRemoveButtonClickListener(OnRemoveButtonClickListener removeButtonClickListener) {
        this.onRemoveButtonClickListener = removeButtonClickListener;
    }
    public FormCheckable2ParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public FormCheckable2ParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        // Inflating with this as the root attaches the template directly, so initView can find its
        // children.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate(R.layout.template_checkable_2, this);
        initView();
    }

    private void initView() {
        vgHeaderContainer   = findViewById(R.id.vg_header_container);
        vgBodyContainer     = findViewById(R.id.vg_body_container);
        cb                  = (CheckBox)  findViewById(R.id.cb);
        tvTitle             = (TextView)  findViewById(R.id.tv_title);
        tvSubtitle          = (TextView)  findViewById(R.id.tv_subtitle);
        ivDelete            = findViewById(R.id.iv_delete);

        // Header and delete icon clicks drive onClick. The checkbox is registered too but matches
        // no case there, so its state is only read through isChecked.
        vgHeaderContainer.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        cb.setOnClickListener(this);
    }

    @Override
    public void setEditable(boolean isEditable) {
        // The superclass updates its own editable state first. The checkbox and delete icon are
        // then shown only in edit mode, so a read-only section cannot be selected or removed.
        super.setEditable(isEditable);
        if (isEditable) {
            cb.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            cb.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Наполняет тело формы макетом childLayoutId и находит контейнер формы
     * @param childLayoutId - макет тела формы
     */
    protected void inflateBodyView(int childLayoutId) {
        LayoutInflater inflateracc = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Must run after construction, because vgBodyContainer is bound in initView. The child
        // layout is expected to contain vg_form_container; otherwise findViewById leaves the
        // inherited vgFormContainer null.
        inflateracc.inflate(childLayoutId, vgBodyContainer);

        vgFormContainer = findViewById(R.id.vg_form_container);
    }

    protected abstract void onHideBodyContainerClick();

    protected abstract void onShowBodyContainerClick();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Показать/Скрыть тело внутренней формы
            case R.id.vg_header_container:
                // The body's current visibility picks which hook runs, and the subclass decides
                // what that hook does, for example whether to call hideBodyContainer.
                if (vgBodyContainer.getVisibility() == View.VISIBLE) {
                    onHideBodyContainerClick();
                } else {
                    onShowBodyContainerClick();
                }
                break;
            case R.id.iv_delete:
                Logger.e(this.getClass(), String.valueOf(position));
                deleteConfirmation();
                break;
        }
    }
    protected void hideBodyContainer() {
        // Visibility and the arrow icon change together: the arrow points down when the body is
        // collapsed and up when it is expanded.
        vgBodyContainer.setVisibility(GONE);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dark_arrow_down_icn, 0);
    }

    protected void showBodyContainer() {
        vgBodyContainer.setVisibility(VISIBLE);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dark_arrow_up_icn, 0);
    }

    private void deleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder
                .setMessage(getString(R.string.delete_confirmation_selected_items))
                .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener receives this view and its current position, so setPosition
                        // must be kept current when sections are reordered or removed.
                        onRemoveButtonClickListener.onRemoveButtonClick(FormCheckable2ParentView.this, getPosition());
                        dialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancellation), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Возвращает, отмечена ли галочка
     */
    public boolean isChecked() {
        return cb.isChecked();
    }

    public void setTitle(String title) {
        tvTitle.setText(StringUtils.replaceNull(title));
    }

    public void setSubtitle(String value) {
        tvSubtitle.setText(StringUtils.replaceNull(value));
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
