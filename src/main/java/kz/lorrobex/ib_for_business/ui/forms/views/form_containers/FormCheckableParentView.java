/*
 * Base for a checkable, collapsible form section built from template_checkable: a header with
 * checkbox, title, subtitle and delete icon over a body that a subclass fills through
 * inflateBodyView. Header clicks toggle the body and its arrow icon directly in onClick. A
 * confirmed delete reports this view and its counter to the OnRemoveButtonClickListener. The
 * counter is the section's list index, and subclasses rename their parameters for a given index
 * through changeParamNames.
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
import kz.lorrobex.ib_for_business.utils.StringUtils;

public abstract class FormCheckableParentView extends FormParentView implements View.OnClickListener {

    private ViewGroup vgHeaderContainer;
    private ViewGroup vgBodyContainer;
    private CheckBox cb;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private ImageView ivDelete;

    /**
     * List index of this section, passed to the remove listener. Only the editable constructor
     * sets it; the others leave it 0 until setCounter is called.
     */
    protected int counter;

    public FormCheckableParentView(Context context, boolean isEditable, int counter) {
        // super(context, isEditable) runs before inflate, so whatever editable state it records is
        // already in place when initView reads editable.
        super(context, isEditable);
        this.counter = counter;
        inflate();
    }

    public FormCheckableParentView(Context context) {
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
    public FormCheckableParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public FormCheckableParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflating with this as the root attaches the template directly, so initView can find its
        // children.
        inflater.inflate(R.layout.template_checkable, this);
        initView();
    }

    private void initView() {
        vgHeaderContainer   = findViewById(R.id.vg_header_container);
        vgBodyContainer     = findViewById(R.id.vg_body_container);
        cb                  = (CheckBox)  findViewById(R.id.cb);
        tvTitle             = (TextView)  findViewById(R.id.tv_title);
        tvSubtitle          = (TextView)  findViewById(R.id.tv_subtitle);
        ivDelete            = findViewById(R.id.iv_delete);

        // Only the header and delete icon get click handling; the checkbox keeps its own checked
        // state, which is read through isChecked.
        vgHeaderContainer.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        // Visibility of the checkbox and delete icon is decided once, at inflation, from the
        // inherited editable flag, so a read-only section cannot be selected or removed.
        if (editable) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Показать/Скрыть тело внутренней формы
            case R.id.vg_header_container:
                // A visible body is hidden and given a down arrow. Any other state, INVISIBLE or
                // GONE, is made visible and given an up arrow.
                if (vgBodyContainer.getVisibility() == View.VISIBLE) {
                    vgBodyContainer.setVisibility(GONE);
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dark_arrow_down_icn, 0);
                } else {
                    vgBodyContainer.setVisibility(VISIBLE);
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dark_arrow_up_icn, 0);
                }
                break;
            case R.id.iv_delete:
                deleteConfirmation();
                break;
        }
    }

    private void deleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder
                .setMessage(getString(R.string.delete_confirmation_selected_items))
                .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the current counter, so setCounter must be updated when sections
                        // shift, or the listener acts on an outdated index.
                        onRemoveButtonClickListener.onRemoveButtonClick(FormCheckableParentView.this, getCounter());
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
     * Изменяет имена параметров
     * @param position - позиция в списке этого view
     */
    public abstract void changeParamNames(int position);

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

    public void hideSubtitle() {
        tvSubtitle.setVisibility(View.GONE);
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
