/*
 * Lays out a form field as a shared template: a title, an editable container, a non-editable
 * container and an error text, all found once in the constructor. Subclasses inflate their own
 * widgets into the two containers, and setEditable then shows one of them and hides the other.
 * Errors from the form are turned into text through FormErrorUtils. Subclasses that use the common
 * non-editable layout read and write its single text through the protected helpers.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormErrorUtils;

public abstract class CommonView extends ParentView {

    protected TextView tvTitle;
    protected TextView tvCommonNotEditableValue;
    private TextView tvError;
    private ViewGroup vgEditableValueContainer;
    private ViewGroup vgNotEditableValueContainer;

    public CommonView(Context context) {
        super(context);
        // Runs before the subclass constructor body, so the containers already exist when the
        // subclass inflates into them.
        inflate();
    }

    public CommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public CommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.v_common_template, this);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        // The title stays hidden until setTitle is called, so fields without a title take no space
        // for it.
        tvTitle.setVisibility(GONE);

        vgEditableValueContainer = findViewById(R.id.vg_editable_value_container);

        vgNotEditableValueContainer = findViewById(R.id.vg_not_editable_value_container);

        tvError = findViewById(R.id.tv_error);
        tvError.setVisibility(GONE);
    }

    /**
     * Adds a layout as children of the editable container; CommonLoadingView overrides this to
     * wrap the layout in its loading template.
     */
    protected void inflateEditableView(int layoutResID) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResID, vgEditableValueContainer);
    }

    protected void inflateCommonNotEditableView() {
        inflateNotEditableView(R.layout.v_form_not_editable_value_template);
        // This field is assigned only here, so setCommonNotEditableValueText and
        // getCommonNotEditableValueText need this call to have run first.
        tvCommonNotEditableValue = findViewById(R.id.tv_not_editable_value);
    }

    protected void inflateNotEditableView(int layoutResID) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResID, vgNotEditableValueContainer);
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // super stores the flag before the containers are switched.
        setViewsVisibility(editable);
    }

    protected void setViewsVisibility(boolean editable) {
        if (editable) {
            vgEditableValueContainer.setVisibility(VISIBLE);
            vgNotEditableValueContainer.setVisibility(GONE);
        } else {
            vgEditableValueContainer.setVisibility(GONE);
            vgNotEditableValueContainer.setVisibility(VISIBLE);
        }
    }

    protected void hideNotEditableValueContainer() {
        vgNotEditableValueContainer.setVisibility(GONE);
    }

    public void setTitle(String title) {
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(title);
    }

    @Override
    public void editParamName(String paramName) {
        setParamName(paramName);
    }

    @Override
    public void showFieldError(FormError formErrorable) {
        // Only an error that FormErrorUtils.isFormErrorOk accepts is shown; for any other input
        // the error text is hidden, so no older message stays visible.
        if (FormErrorUtils.isFormErrorOk(formErrorable)) {
            String errorText = FormErrorUtils.convertFormErrorToString(formErrorable);
            tvError.setVisibility(VISIBLE);
            tvError.setText(errorText);
        } else {
            hideFieldError();
        }
    }

    @Override
    public void hideFieldError() {
        tvError.setVisibility(GONE);
    }

    protected void setCommonNotEditableValueText(String text) {
        tvCommonNotEditableValue.setText(text);
    }

    protected String getCommonNotEditableValueText() {
        return tvCommonNotEditableValue.getText().toString();
    }

    protected void hideTitle() {
        tvTitle.setVisibility(GONE);
    }
}
