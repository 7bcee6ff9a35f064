/*
 * Shows a rate line "1 <from> = <amount> <to>", with the amount in an EditText that stays disabled
 * in both modes, so only code changes it. The refresh icon, visible only when editable, hands taps
 * to an OnUpdateRateInfoClickListener. Amount text changes pass through a one-second Timer whose
 * task posts to mHandler, which calls onValueEditFromEditTextWatcher, while the param setters
 * detach that watcher and report directly.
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

public class BankRateView extends CommonView
        implements View.OnClickListener {

    private ImageView ivUpdate;

    private TextView tvAmountCurrencyFrom;
    private EditText etAmountTo;
    private TextView tvCurrencyTo;


    private OnUpdateRateInfoClickListener onUpdateExchangeRateInfoClick;

    public BankRateView(Context context) {
    super(context);
    inflate();
  }

    public BankRateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate();
  }

    public BankRateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate();
  }

  private void inflate() {
      inflateEditableView(R.layout.view_bank_rate);
      inflateCommonNotEditableView();
    initView();
    // Fills the line with empty strings at creation; this runs setParamValue, so onValueSet fires
    // once during construction.
    initExchangeRate("", "", "");
  }

  private void initView() {
      tvAmountCurrencyFrom = findViewById(R.id.tv_amount_currency_from);
      etAmountTo = findViewById(R.id.et_amount_to);
      etAmountTo.addTextChangedListener(textWatcher);
      etAmountTo.setEnabled(false);
      tvCurrencyTo = findViewById(R.id.tv_currency_to);
      ivUpdate = findViewById(R.id.iv_update);
      ivUpdate.setOnClickListener(this);
  }

    public void setOnUpdateExchangeRateInfoClick(OnUpdateRateInfoClickListener onUpdateExchangeRateInfoClick) {
        this.onUpdateExchangeRateInfoClick = onUpdateExchangeRateInfoClick;
    }

    @Override
    protected void setViewsVisibility(boolean isEditable) {
    // The not-editable container is always hidden, so the amount keeps showing in this layout's
    // EditText in both modes.
    hideNotEditableValueContainer();
    if (isEditable) {
      ivUpdate.setVisibility(View.VISIBLE);
      etAmountTo.setEnabled(false);
    } else {
      ivUpdate.setVisibility(View.GONE);
      etAmountTo.setEnabled(false);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_update:
          // The listener is called without a null check, so setOnUpdateExchangeRateInfoClick must
          // run before the icon can be tapped.
          onUpdateExchangeRateInfoClick.onUpdateRateInfoClickListener();
        break;
    }
  }

    /**
     * Example: ("USD", "470.5", "KZT") shows "1 USD = ", amount 470.5 and "KZT"; a null
     * currencyFrom gives "1 = " and a null amountFrom keeps the old amount. Any shown error is
     * then cleared.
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
    // Reads the EditText in both modes, unlike fields that switch to the not-editable text.
    return etAmountTo.getText().toString();
  }

  @Override
  public void setParamValue(Object value) {
    if (value == null) {
      return;
    }
    // Detaching the watcher keeps this write from starting the debounce; onValueSet reports it at
    // once.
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
    etAmountTo.removeTextChangedListener(textWatcher);
    etAmountTo.setText((String) value);
    etAmountTo.addTextChangedListener(textWatcher);

    onValueEdit();
  }

  @Override
  public void clearParamValue() {
    etAmountTo.removeTextChangedListener(textWatcher);
    etAmountTo.getText().clear();
    etAmountTo.addTextChangedListener(textWatcher);

    onValueEdit();
  }

  private Timer timer;
  /**
   * Field initializers run right after super() returns, so textWatcher and mHandler exist before
   * inflate() attaches the watcher.
   */
  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Each change cancels the pending delay, and afterTextChanged schedules a fresh Timer, so a
      // burst of edits fires once, a second after the last.
      if (timer != null) {
        timer.cancel();
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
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
   * Bound to the thread that built the view, so onValueEditFromEditTextWatcher runs there rather
   * than on the Timer thread.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      BankRateView.this.onValueEditFromEditTextWatcher();
    }
  };

}
