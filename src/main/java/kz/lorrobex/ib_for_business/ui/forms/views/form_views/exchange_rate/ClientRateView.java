/*
 * Shows the same "1 <from> = <amount> <to>" line as the bank variant, but the amount EditText is
 * enabled while the field is editable, so the user can type the amount. Typed text is debounced by
 * a one-second Timer whose task posts to mHandler, which calls onValueEditFromEditTextWatcher.
 * setParamValue, editParamValue and clearParamValue detach that watcher and call onValueSet or
 * onValueEdit themselves. The refresh icon, shown only when editable, forwards taps to the
 * registered OnUpdateRateInfoClickListener.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.exchange_rate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.CommonView;

public class ClientRateView extends CommonView
        implements View.OnClickListener {

    private ImageView ivUpdate;

    private TextView tvAmountCurrencyFrom;
    private EditText etAmountTo;
    private TextView tvCurrencyTo;


    private OnUpdateRateInfoClickListener onUpdateExchangeRateInfoClick;

    public ClientRateView(Context context) {
    super(context);
    inflate();
  }

    public ClientRateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate();
  }

    public ClientRateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate();
  }

  private void inflate() {
      inflateEditableView(R.layout.view_client_rate);
      inflateCommonNotEditableView();
    initView();
    // Runs setParamValue with an empty amount during construction, so onValueSet fires once here.
    initExchangeRate("", "", "");
  }

  private void initView() {
      tvAmountCurrencyFrom = findViewById(R.id.tv_amount_currency_from);
      etAmountTo = findViewById(R.id.et_amount_to);
      etAmountTo.addTextChangedListener(textWatcher);
      tvCurrencyTo = findViewById(R.id.tv_currency_to);
      ivUpdate = findViewById(R.id.iv_update);
      ivUpdate.setOnClickListener(this);
  }

  public void setOnUpdateExchangeRateInfoClick(OnUpdateRateInfoClickListener onUpdateExchangeRateInfoClick) {
        this.onUpdateExchangeRateInfoClick = onUpdateExchangeRateInfoClick;
    }

    @Override
    protected void setViewsVisibility(boolean isEditable) {
    // Read-only mode disables the EditText instead of swapping to the shared not-editable
    // container, which stays hidden.
    hideNotEditableValueContainer();
    if (isEditable) {
      ivUpdate.setVisibility(View.VISIBLE);
      etAmountTo.setEnabled(true);
    } else {
      ivUpdate.setVisibility(View.GONE);
      etAmountTo.setEnabled(false);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_update:
          // Called without a null check, so a listener must be registered before the icon is
          // tapped.
          onUpdateExchangeRateInfoClick.onUpdateRateInfoClickListener();
        break;
    }
  }

    /**
     * Example: (null, "5.2", null) shows "1 = ", amount 5.2 and an empty target currency; a null
     * amountFrom keeps the old amount. Any shown error is then cleared.
     */
    public void initExchangeRate(String currencyFrom, String amountFrom, String currencyTo) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("1");
    if (currencyFrom != null) {
      stringBuilder.append(" ").append(currencyFrom);
    }
    stringBuilder.append(" = ");
    tvAmountCurrencyFrom.setText(stringBuilder.toString());


    setParamValue(amountFrom);

    if (currencyTo != null) {
      tvCurrencyTo.setText(currencyTo);
    } else {
      tvCurrencyTo.setText("");
    }

    hideFieldError();
  }

  @Override
  public String getParamValue() {
    // Returned as typed, with no trimming or number parsing.
    return etAmountTo.getText().toString();
  }

  @Override
  public void setParamValue(Object value) {
    if (value == null) {
      return;
    }
    etAmountTo.removeTextChangedListener(textWatcher);
    etAmountTo.setText((String) value);
    etAmountTo.addTextChangedListener(textWatcher);

    onValueSet();
  }

  @Override
  public void editParamValue(Object value) {
    if (value == null) {
      return;
    }
    // Same detach, write and reattach as setParamValue, but reported as an edit through
    // onValueEdit.
    etAmountTo.removeTextChangedListener(textWatcher);
    etAmountTo.setText((String) value);
    etAmountTo.addTextChangedListener(textWatcher);

    onValueEdit();
  }

  @Override
  public void clearParamValue() {
    // Has no null case; clearing the Editable empties the field without starting the debounce and
    // reports an edit.
    etAmountTo.removeTextChangedListener(textWatcher);
    etAmountTo.getText().clear();
    etAmountTo.addTextChangedListener(textWatcher);

    onValueEdit();
  }

  private Timer timer;
  /**
   * Initialized right after super() returns, before the constructor body calls inflate() and
   * attaches it.
   */
  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (timer != null) {
        timer.cancel();
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Example: typing "4", "7", "0" within a second cancels two Timers; only the third reaches
      // mHandler, one second after the last key.
      timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          mHandler.obtainMessage(1).sendToTarget();
        }
      }, 1000);
    }
  };

  /**
   * Runs on the thread that built the view, not the Timer thread.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      ClientRateView.this.onValueEditFromEditTextWatcher();
    }
  };

}
