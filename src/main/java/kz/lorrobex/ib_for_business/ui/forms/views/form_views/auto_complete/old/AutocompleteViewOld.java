/*
 * Provides a form field with a text input, an ArrayAdapter-backed suggestion drop-down and a
 * reference-list button, plus a read-only display used when the base view is not editable. The
 * view is its own TextWatcher. Each change cancels the pending timer, and a new timer posts to
 * mHandler one second later, which calls onValueEditFromEditTextWatcher. Suggestion data flows
 * from updateAdapterObjects into objectsAdapter, which AutocompleteAdapterOld displays and also
 * copies as its filter source. Picking a row writes the row's value into the text and reports the
 * object. Detaching from the window cancels the timer and drops any queued message.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete.old;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteDefault;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnOpenReferenceButtonClickListener;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.CommonLoadingView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextWatcher;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormAutocompleteReference;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormErrorUtils;

public class AutocompleteViewOld extends CommonLoadingView implements TextWatcher, View.OnClickListener, FormAutocompleteReference {

    private AutocompleteAdapterOld adapter;
    protected AutoCompleteTextView etText;
    private TextInputLayout tilText;
    private ImageView ivOpenReference;

    protected ArrayList<AutocompleteObjectParent> objects = new ArrayList<>();
    /**
     * objectsAdapter is the list given to AutocompleteAdapterOld, so the adapter's filter results
     * are written into it.
     */
    private ArrayList<AutocompleteObjectParent> objectsAdapter = new ArrayList<>();
    /**
     * The timer is created up front, so the first onTextChanged has a timer to cancel.
     */
    private Timer timer = new Timer();
    private OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener;
    private EditTextWatcher errorWatcher;
    private AutocompleteDefault autocompleteDefault;
    /**
     * This Handler is bound to the thread that constructs the view. It turns the timer thread's
     * message, with what set to 1, into a call to onValueEditFromEditTextWatcher there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onValueEditFromEditTextWatcher();
        }
    };

    public AutocompleteViewOld(Context context) {
        super(context);
        inflate();
    }

    public AutocompleteViewOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public AutocompleteViewOld(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        inflateEditableView(R.layout.v_autocomplete);
        inflateCommonNotEditableView();

        initView();
    }

    private void initView() {
        tilText = findViewById(R.id.til_text);

        ivOpenReference = findViewById(R.id.iv_open_reference);
        ivOpenReference.setOnClickListener(this);

        etText = findViewById(R.id.et_text);
        etText.addTextChangedListener(this);
        enableDropDown();
        // objectsAdapter becomes the adapter's displayed list.
        adapter = new AutocompleteAdapterOld(getContext(), objectsAdapter);
        etText.setAdapter(adapter);

        errorWatcher = new EditTextWatcher(getContext(), tilText);
        etText.addTextChangedListener(errorWatcher);
        etText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the parent's adapter, so the position refers to the
                // filtered rows being shown.
                AutocompleteObjectParent object = (AutocompleteObjectParent) parent.getAdapter().getItem(position);
                if (!(object instanceof AutocompleteDefault)) {
                    // editParamValue writes the value with the drop-down held shut and without the
                    // debounced callback, and only then is the object reported.
                    editParamValue(object.getAutocompleteValue());
                    onValueObjectSelected(object);
                }
            }
        });
        etText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch sets the threshold back to 1 in case hideDropDown left it high.
                // Returning false lets normal touch handling continue.
                enableDropDown();
                return false;
            }
        });
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
    }

    protected void enableDropDown() {
        etText.setThreshold(1);
    }

    protected void hideDropDown() {
        etText.setThreshold(1000);
    }

    public void setErrorText(String text) {
        errorWatcher.setErrorText(text);
    }

    public void setHint(String hint) {
        tilText.setHint(hint);
    }

    public void setInputType(int inputType) {
        FormEditTextUtils.setInputType(etText, inputType);
    }

    public void setMaxLength(int maxLength) {
        etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnOpenReferenceButtonClickListener(OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener) {
        this.onOpenReferenceButtonClickListener = onOpenReferenceButtonClickListener;
    }

    public void setAutocompleteDefault(AutocompleteDefault autocompleteDefault) {
        this.autocompleteDefault = autocompleteDefault;
        // Forwards the default object to the adapter.
        adapter.setAutocompleteDefault(autocompleteDefault);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cancelling on each change is the debounce: typing "a" then "b" quickly cancels the timer
        // for "a", so only the timer for "b" fires.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Reports an edit one second after the user stops typing
    @Override
    public void afterTextChanged(Editable s) {
        // Picking a suggestion replaces the text without starting a timer, so the pick is not
        // reported as a typed edit.
        if (etText.isPerformingCompletion()) {
            return;
        }

        // A fresh Timer is needed each time because a cancelled one cannot schedule again.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.obtainMessage(1).sendToTarget();
            }
        }, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending timer and removes any message already queued with what set to 1, so no
        // edit is reported after detaching.
        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeMessages(1);
    }

    @Override
    public String getParamValue() {
        if (isEditable()) {
            return etText.getText().toString();
        } else {
            return getCommonNotEditableValueText();
        }
    }

    @Override
    public void setParamValue(Object value) {
        // A null value is ignored with no callback. Any other value is cast to String.
        if (value == null) return;

        if (isEditable()) {
            // The view unregisters itself during setText so no delayed edit fires. errorWatcher
            // still sees the change, and onValueSet is called afterwards.
            etText.removeTextChangedListener(this);
            etText.setText((String) value);
            etText.addTextChangedListener(this);
        } else {
            setCommonNotEditableValueText((String) value);
        }

        onValueSet();
    }

    @Override
    public void editParamValue(Object value) {
        if (value == null) return;

        if (isEditable()) {
            // The threshold is raised while the text is replaced so the drop-down does not open,
            // then set back to 1. The edit is reported at once through onValueEdit.
            hideDropDown();
            etText.removeTextChangedListener(this);
            etText.setText((String) value);
            etText.addTextChangedListener(this);
            enableDropDown();
        } else {
            setCommonNotEditableValueText((String) value);
        }

        onValueEdit();
    }

    @Override
    public void clearParamValue() {
        if (isEditable()) {
            // Clears without a debounced callback and reports the change through onValueEdit.
            etText.removeTextChangedListener(this);
            etText.getText().clear();
            etText.addTextChangedListener(this);
        } else {
            setCommonNotEditableValueText("");
        }

        onValueEdit();
    }

    @Override
    public void showFieldError(FormError formError) {
        // An editable field with a usable error shows it inline through errorWatcher. Any other
        // case goes to the base view.
        if (isEditable() && FormErrorUtils.isFormErrorOk(formError)) {
            errorWatcher.showFieldError(FormErrorUtils.convertFormErrorToString(formError));
        } else {
            super.showFieldError(formError);
        }
    }

    @Override
    public void hideFieldError() {
        if (isEditable()) {
            errorWatcher.hideErrorText();
        } else {
            super.hideFieldError();
        }
    }

    @Override
    public void updateAdapterObjects(List<AutocompleteObjectParent> objects, boolean showDropDown) {
        // A null or empty argument leaves both lists empty.
        onDataFetchSuccess();
        this.objects.clear();
        objectsAdapter.clear();
        if (objects != null && !objects.isEmpty()) {
            this.objects.addAll(objects);
            objectsAdapter.addAll(objects);
        }

        // objectsAdapter is copied into the adapter's search source. Because it is also the
        // displayed list, the full set shows until the next filter pass.
        adapter.updateObjects(objectsAdapter);
        adapter.notifyDataSetChanged();

        if (showDropDown && etText.hasFocus()) {
            // The list opens only when the caller asks for it and the field has focus.
            etText.showDropDown();
        }
    }

    public void hideOpenReferenceButton() {
        ivOpenReference.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to the same callback, which receives this field's param name.
        switch (v.getId()) {
            case R.id.et_text:
            case R.id.iv_open_reference:
                if (onOpenReferenceButtonClickListener != null) {
                    onOpenReferenceButtonClickListener.onOpenReferenceButtonClick(getParamName());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgressBar() {
        super.showProgressBar();
        // The reference button stays disabled while loading and is enabled again in
        // hideProgressBar.
        ivOpenReference.setEnabled(false);
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        ivOpenReference.setEnabled(true);
    }

    @Override
    public void clearValues() {
        objects.clear();
        objectsAdapter.clear();

        // Empties both the displayed list and the adapter's search source, leaving the entered
        // text as it is.
        adapter.updateObjects(objectsAdapter);
        adapter.notifyDataSetChanged();
    }

}
