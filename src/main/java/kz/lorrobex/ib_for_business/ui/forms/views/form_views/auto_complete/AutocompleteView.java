/*
 * Provides a form field with a text input, a suggestion drop-down and a button that opens a
 * reference list. When the base view is not editable, the field shows a read-only value instead.
 * Typed text is debounced: a timer thread posts to a handler, and the handler then calls
 * onValueEditFromEditTextWatcher. Writes made in code detach that watcher, so they report straight
 * away through onValueSet or onValueEdit. Suggestion data comes in through updateAdapterObjects
 * and refills objectsFilter, the list given to AutocompleteAdapter, which RecyclerBaseAdapter
 * wraps for the drop-down. A picked row reaches onValueObjectSelected only when it is a
 * ContractorAccount or a Bank.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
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
import kz.lorrobex.ib_for_business.data.models.references.Bank;
import kz.lorrobex.ib_for_business.data.models.references.ContractorAccount;
import kz.lorrobex.ib_for_business.interfaces.OnItemClickListener;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerBaseAdapter;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnOpenReferenceButtonClickListener;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.CommonLoadingView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextWatcher;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormAutocompleteReference;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormErrorUtils;

public class AutocompleteView extends CommonLoadingView implements View.OnClickListener, FormAutocompleteReference {

    /**
     * autocompleteAdapter builds the rows and handles row clicks; adapter wraps it together with
     * the filter and is the adapter that etText actually uses.
     */
    private AutocompleteAdapter autocompleteAdapter;
    private RecyclerBaseAdapter adapter;
    protected AutoCompleteTextView etText;
    private TextInputLayout tilText;
    private ImageView ivOpenReference;

    /**
     * objects and objectsFilter are cleared and refilled together. objectsFilter is the list
     * object handed to AutocompleteAdapter, so it is refilled in place and never reassigned.
     */
    protected ArrayList<Object> objects = new ArrayList<>();
    private ArrayList<Object> objectsFilter = new ArrayList<>();
    /**
     * timer holds the most recent debounce timer. Each new edit replaces it, and onTextChanged
     * cancels it.
     */
    private Timer timer;
    private OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener;
    private EditTextWatcher errorWatcher;
    private AutocompleteDefault autocompleteDefault;

    public AutocompleteView(Context context) {
        super(context);
        inflate();
    }

    public AutocompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public AutocompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * The editable layout and the read-only view are inflated before initView looks up ids inside
     * them. Java has already run the field initializers (textWatcher and the lists) once super
     * returns, so they are ready here.
     */
    private void inflate() {
        inflateEditableView(R.layout.v_autocomplete);
        inflateCommonNotEditableView();

        initView();
    }

    private void initView() {
        ivOpenReference = findViewById(R.id.iv_open_reference);
        ivOpenReference.setOnClickListener(this);

        tilText = findViewById(R.id.til_text);
        etText = findViewById(R.id.et_text);
        etText.addTextChangedListener(textWatcher);
        errorWatcher = new EditTextWatcher(getContext(), tilText);
        etText.addTextChangedListener(errorWatcher);
        // Each touch sets the threshold back to 1 in case hideDropDown left it high. Returning
        // false lets the touch carry on to normal handling, such as focus and cursor placement.
        etText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                enableDropDown();
                return false;
            }
        });
        enableDropDown();
        // The row adapter has to exist before RecyclerBaseAdapter wraps it with the filter.
        autocompleteAdapter = getAutocompleteAdapter();
        adapter = new RecyclerBaseAdapter<>(autocompleteAdapter, getFilter());
        etText.setAdapter(adapter);
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
    }

    @Override
    public void setParamName(String paramName) {
        super.setParamName(paramName);
        // Forwards the name to the row adapter. This relies on initView having created that
        // adapter, which every constructor does.
        autocompleteAdapter.setParamName(paramName);
    }

    protected void enableDropDown() {
        // A threshold of 1 lets the drop-down open after a single typed character.
        etText.setThreshold(1);
    }

    protected void hideDropDown() {
        // A threshold of 1000 keeps filtering from opening the drop-down until the text reaches
        // 1000 characters. It is used to hold the list shut while text is set in code.
        etText.setThreshold(1000);
    }

    public void setErrorText(String text) {
        errorWatcher.setErrorText(text);
    }

    public void setHint(String text) {
        tilText.setHint(text);
    }

    public void setInputType(int inputType) {
        FormEditTextUtils.setInputType(etText, inputType);
    }

    public void setMaxLength(int maxLength) {
        // Replaces the whole filter array, so any input filters set earlier on etText are dropped.
        etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnOpenReferenceButtonClickListener(OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener) {
        this.onOpenReferenceButtonClickListener = onOpenReferenceButtonClickListener;
    }

    public void setAutocompleteDefault(AutocompleteDefault autocompleteDefault) {
        this.autocompleteDefault = autocompleteDefault;
    }

    // Reports an edit one second after the user stops typing
    private TextWatcher textWatcher = new TextWatcher() {

        // A Handler built without a Looper is bound to the thread that builds the view. It carries
        // the timer thread's signal back there, so onValueEditFromEditTextWatcher runs on that
        // thread.
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onValueEditFromEditTextWatcher();
            }
        };

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cancels the pending timer on every change. Typing "a" then "b" within a second
            // schedules a timer for "a", cancels it, then schedules one for "b", so only one
            // report fires, one second after "b".
            if (timer != null) {
                timer.cancel();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the text is replaced by picking a suggestion, no debounce starts, so a pick is
            // not reported as a typed edit.
            if (etText.isPerformingCompletion()) {
                return;
            }

            // The new timer is also kept in a local, so the task cancels its own timer after
            // firing even if the field already points to a newer one. Cancelling it ends that
            // timer's thread.
            final Timer currentTimer = new Timer();
            timer = currentTimer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.obtainMessage(1).sendToTarget();
                    currentTimer.cancel();
                }
            }, 1000);
        }
    };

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
            // The debounce watcher is removed while the text is set, so no delayed edit event
            // fires. errorWatcher stays attached and still sees the new text.
            etText.removeTextChangedListener(textWatcher);
            etText.setText((String) value);
            etText.addTextChangedListener(textWatcher);
        } else {
            setCommonNotEditableValueText((String) value);
        }

        // Reports through onValueSet, not onValueEdit.
        onValueSet();
    }

    @Override
    public void editParamValue(Object value) {
        if (value == null) return;

        if (isEditable()) {
            // The threshold is raised while the text is replaced so the new text does not pop the
            // list open, then set back to 1.
            hideDropDown();
            etText.removeTextChangedListener(textWatcher);
            etText.setText((String) value);
            etText.addTextChangedListener(textWatcher);
            enableDropDown();
        } else {
            setCommonNotEditableValueText((String) value);
        }

        // The edit is reported at once rather than after the one-second delay.
        onValueEdit();
    }

    @Override
    public void clearParamValue() {
        if (isEditable()) {
            etText.removeTextChangedListener(textWatcher);
            etText.getText().clear();
            etText.addTextChangedListener(textWatcher);
        } else {
            setCommonNotEditableValueText("");
        }

        // Clearing is reported as an edit, but without the debounced callback.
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
        // onDataFetchSuccess runs first, then both lists are replaced. A null or empty argument
        // leaves both lists empty.
        onDataFetchSuccess();
        this.objects.clear();
        objectsFilter.clear();
        if (objects != null && !objects.isEmpty()) {
            this.objects.addAll(objects);
            objectsFilter.addAll(objects);
        }

        adapter.notifyDataSetChanged();

        // The list opens only when the caller asks for it and the field has focus.
        if (showDropDown && etText.hasFocus()) {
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
        // Empties the suggestions without calling onDataFetchSuccess and without touching the
        // entered text.
        objects.clear();
        objectsFilter.clear();

        adapter.notifyDataSetChanged();
    }

    private AutocompleteAdapter getAutocompleteAdapter() {
        AutocompleteAdapter adapter = new AutocompleteAdapter(getContext(), objectsFilter);
        adapter.setOnRecyclerViewItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {

            }

            @Override
            public void onItemClick(Object object) {
                // Only ContractorAccount and Bank items are forwarded. AutocompleteDefault and
                // every other type are ignored, and the text is not changed here.
                if (!(object instanceof AutocompleteDefault)) {
                    if (object instanceof ContractorAccount) {
                        onValueObjectSelected(object);
                    } else if (object instanceof Bank) {
                        onValueObjectSelected(object);
                    }
                }
            }
        });
        return adapter;
    }

    // Filtering is not applied; results are always empty
    private Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }

}
