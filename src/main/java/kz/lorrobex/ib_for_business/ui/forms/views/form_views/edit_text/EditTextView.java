/*
 * A text form field that edits through a TextInputLayout around an EditText and, when read-only,
 * shows its value in CommonView's not-editable view. Typing is debounced: each change cancels the
 * pending Timer, afterTextChanged starts a new one-second Timer, and its task posts to mHandler,
 * which calls onValueEditFromEditTextWatcher. Code that writes the text detaches this watcher and
 * reports through onValueSet or onValueEdit itself. Field errors go through a separate
 * EditTextWatcher on the same EditText.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Timer;
import java.util.TimerTask;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.CommonView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormErrorUtils;
import kz.lorrobex.ib_for_business.utils.Converter;

public class EditTextView extends CommonView
    implements TextWatcher {

  private TextInputLayout tilText;
  private EditText etText;

  private Timer timer = new Timer();
  /**
   * Built with no Looper argument, so it runs on the thread that created the view and moves the
   * timer callback off the Timer thread. Message code 1 is also what onDetachedFromWindow removes.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      EditTextView.this.onValueEditFromEditTextWatcher();
    }
  };

  /**
   * Stays attached during programmatic writes, since only this view's own watcher is removed
   * around setText.
   */
  private EditTextWatcher errorWatcher;

  public EditTextView(Context context) {
    super(context);
    inflate();
  }

  public EditTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate();
  }

  public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate();
  }

  /**
   * Every constructor ends here, and the editable layout must be inflated before initView looks up
   * til_text and et_text.
   */
  private void inflate() {
    inflateEditableView(R.layout.v_edit_text);
    inflateCommonNotEditableView();
    initView();
  }

  private void initView() {
    tilText = findViewById(R.id.til_text);

    etText = findViewById(R.id.et_text);
    etText.addTextChangedListener(this);

    errorWatcher = new EditTextWatcher(getContext(), tilText);
    etText.addTextChangedListener(errorWatcher);
  }

  public void setErrorText(String text) {
    errorWatcher.setErrorText(text);
  }

  public void setHint(String hint) {
    tilText.setHint(hint);
  }

  public void setInputType(int inputType) {
    // A new input type sets the text again, which is not typing: the watcher is off meanwhile.
    etText.removeTextChangedListener(this);
    FormEditTextUtils.setInputType(etText, inputType);
    etText.addTextChangedListener(this);
  }

  /**
   * setFilters replaces the whole filter array, so any filter set earlier on etText is dropped.
   */
  public void setMaxLength(int maxLength) {
    etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
  }

  public void editTitle(String title) {
    setTitle(title);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * A cancelled Timer cannot schedule again, so this only stops the pending delay and
   * afterTextChanged builds a fresh one.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (timer != null) {
      timer.cancel();
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Example: keys at 0 ms and 300 ms; the first Timer is cancelled at 300 ms, so the callback
    // fires once, near 1300 ms.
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
    // Stops a pending delay and drops a message already queued, so the callback does not reach a
    // detached view.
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
    // Null keeps the current text and sends no callback; removing the watcher keeps setText from
    // starting the debounce, and onValueSet reports the change at once.
    if (value == null) {
      return;
    }
    if (isEditable()) {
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
    if (value == null) {
      return;
    }
    if (isEditable()) {
      etText.removeTextChangedListener(this);

      etText.setText((String) value);

      etText.addTextChangedListener(this);
    } else {
      setCommonNotEditableValueText((String) value);
    }

    onValueEdit();
  }

  @Override
  public void clearParamValue() {
    if (isEditable()) {
      etText.removeTextChangedListener(this);

      etText.getText().clear();

      etText.addTextChangedListener(this);
    } else {
      setCommonNotEditableValueText("");
    }

    onValueEdit();
  }

  @Override
  public void showFieldError(FormError error) {
    // Only a valid error is drawn under the input; otherwise, or when read-only, the base class
    // handles it.
    if (isEditable() && FormErrorUtils.isFormErrorOk(error)) {
      errorWatcher.showFieldError(FormErrorUtils.convertFormErrorToString(error));
    } else {
      super.showFieldError(error);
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

  public void showDrawableLeft(String currencyCode) {
    TextDrawable drawable = new TextDrawable(currencyCode,
        Converter.convertSpToPixels(16, getContext()));
    TextView textView;
    if (isEditable()) {
      textView = etText;
    } else {
      textView = tvCommonNotEditableValue;
    }
    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    //TODO Берет длину текста, переделать.
    int padding = (int) Converter.convertDpToPixel(currencyCode.length(), getContext());
    textView.setCompoundDrawablePadding(padding * 10);
  }

}
