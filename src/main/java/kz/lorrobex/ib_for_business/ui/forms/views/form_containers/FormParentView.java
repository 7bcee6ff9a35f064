/*
 * Base container for a form section that indexes its child field views by parameter name, then
 * uses that index to read values, show and clear field errors, fill in values and look up a field.
 * Subclasses assign vgFormContainer, set up their fields and call putParamsToMap once names are
 * assigned. Renaming goes through editParamName so the index follows the new name. Value-change
 * and repeat-request callbacks from fields are passed unchanged to the listeners set on this view,
 * and showInfoDialog shows a one-button message dialog.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.FormData;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.ParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormValueChangeListener;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.OnErrorRepeatRequestClickListener;

public class FormParentView extends LinearLayout implements FormValueChangeListener, OnErrorRepeatRequestClickListener {

    /**
     * Index from parameter name to field view; a key holds one view, so a second field with the
     * same name replaces the first.
     */
    private Map<String, ParentView> map = new HashMap<>();

    private FormValueChangeListener formValueChangeListener;
    private OnErrorRepeatRequestClickListener onErrorRepeatRequestClickListener;

    /**
     * Subclasses read this while configuring their fields, so it must be set before they are
     * initialized; setEditable later does not touch fields already configured.
     */
    protected boolean editable;
    protected boolean template;
    protected ViewGroup vgFormContainer;

    public FormParentView(Context context) {
        super(context);
    }

    public FormParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormParentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FormParentView(Context context, boolean editable) {
        super(context);
        this.editable = editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setFormValueChangeListener(FormValueChangeListener formValueChangeListener) {
        this.formValueChangeListener = formValueChangeListener;
    }

    public void setOnErrorRepeatRequestClickListener(OnErrorRepeatRequestClickListener onErrorRepeatRequestClickListener) {
        this.onErrorRepeatRequestClickListener = onErrorRepeatRequestClickListener;
    }

    /**
     * Registers only the direct children of vgFormContainer, so deeper nested fields are not
     * indexed; vgFormContainer must be assigned before this runs.
     */
    protected void putParamsToMap() {
        for (int i = 0; i < vgFormContainer.getChildCount(); i++)
            put(vgFormContainer.getChildAt(i));
    }

    /**
     * Views that are not ParentView, or have no parameter name yet, are skipped, so names must be
     * set before registration.
     */
    protected void put(View view) {
        if (view instanceof ParentView) {
            ParentView parentView = (ParentView) view;
            if (parentView.getParamName() != null) map.put(parentView.getParamName(), parentView);
        }
    }

    /**
     * Drops whatever sits under the old name and re-adds the view under its current name; if the
     * new name is null the view leaves the index.
     */
    protected void editParamName(ParentView view, String oldParamName) {
        map.remove(oldParamName);
        if (view.getParamName() != null) map.put(view.getParamName(), view);
    }

    /**
     * Builds a new name-to-value map, leaving out fields that are INVISIBLE or GONE and fields
     * whose value is null; a visible note field holding abc plus a GONE field gives {note=abc}.
     */
    public Map<String, String> getChildrenParams() {
        Map<String, String> map = new HashMap<>();

        for (Map.Entry<String, ParentView> entry : this.map.entrySet())
            if (entry.getValue().getVisibility() == VISIBLE && entry.getValue().getParamValue() != null)
                map.put(entry.getKey(), entry.getValue().getParamValue());

        return map;
    }

    /**
     * Errors with a null name, or a name not in the index, are ignored.
     */
    public void checkChildrenFields(List<FormError> error) {
        for (FormError item : error) {
            String paramName = item.getParamName();
            if (paramName != null && map.containsKey(paramName)) map.get(paramName).showFieldError(item);
        }
    }

    public void clearErrors() {
        for (Map.Entry<String, ParentView> entry : map.entrySet())
            entry.getValue().hideFieldError();
    }

    /**
     * Matches by name like checkChildrenFields; entries with no indexed field are ignored.
     */
    public void setChildrenFieldValue(List<FormData> data) {
        for (FormData item : data) {
            String paramName = item.getName();
            if (paramName != null && map.containsKey(paramName)) map.get(paramName).setParamValue(item.getValue());
        }
    }

    /**
     * Returns null for a name that is not indexed.
     */
    public ParentView findCertainChildByParamName(String paramName) {
        if (map.containsKey(paramName)) return map.get(paramName);
        else return null;
    }

    protected String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    /**
     * Each value callback from a field goes straight to formValueChangeListener, which must be set
     * before any field reports a change.
     */
    @Override
    public void onValueSet(String paramName, Object value) {
        formValueChangeListener.onValueSet(paramName, value);
    }

    @Override
    public void onValueEdit(String paramName, Object value) {
        formValueChangeListener.onValueEdit(paramName, value);
    }

    @Override
    public void onValueObjectSelected(String paramName, Object value) {
        formValueChangeListener.onValueObjectSelected(paramName, value);
    }

    @Override
    public void onValueEditFromEditTextWatcher(String paramName, Object value) {
        formValueChangeListener.onValueEditFromEditTextWatcher(paramName, value);
    }

    /**
     * Passed on to onErrorRepeatRequestClickListener, which must be set before a field reports a
     * click.
     */
    @Override
    public void onErrorRepeatRequestClick(String paramName) {
        onErrorRepeatRequestClickListener.onErrorRepeatRequestClick(paramName);
    }

    /**
     * The single positive button only cancels the dialog; nothing else reacts to it.
     */
    protected void showInfoDialog(String message) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

}
