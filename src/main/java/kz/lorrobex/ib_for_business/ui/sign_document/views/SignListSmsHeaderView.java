/*
 * Header for confirming signing with an SMS code, made of an input field with inline error
 * handling, a confirm button and a global error banner. Confirm clicks go to the listener stored
 * by setOnClickListener, which overrides View's setter. isEnteredSmsCodeOk validates the input and
 * flags an empty field. showCodeError marks the field, while showGlobalError shows the banner and
 * locks the form.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextWatcher;

public class SignListSmsHeaderView extends LinearLayout implements View.OnClickListener {
	private OnClickListener onClickListener;

	private TextInputLayout tilSmsCode;
	private EditText etSmsCode;
	private Button btnConfirm;

	private ViewGroup vgGlobalError;
	private TextView tvGlobalError;

	private EditTextWatcher errorWatcher;

	public SignListSmsHeaderView(Context context) {
		super(context);
		inflate();
	}

	public SignListSmsHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate();
	}

	public SignListSmsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate();
	}

	private void inflate() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.v_sign_list_sms_header, this);
		initView();
	}

	private void initView() {
		tilSmsCode = findViewById(R.id.til_sms_code);
		etSmsCode = findViewById(R.id.et_sms_code);
		// The watcher listens to text changes and holds the field error string, so both
		// isEnteredSmsCodeOk and showCodeError route field errors through it.
		errorWatcher = new EditTextWatcher(getContext(), tilSmsCode);
		errorWatcher.setErrorText(getContext().getString(R.string.field_error));
		etSmsCode.addTextChangedListener(errorWatcher);
		btnConfirm = findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
		vgGlobalError = findViewById(R.id.vg_global_error);
		tvGlobalError = findViewById(R.id.tv_global_error);
		vgGlobalError.setVisibility(GONE);
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public void onClick(View v) {
		onClickListener.onClick(v);
	}

	public boolean isEnteredSmsCodeOk() {
		// Only emptiness is checked, so any non-empty text passes, even spaces. When the text is
		// empty, the watcher's updateErrorText is called.
		boolean res = getEnteredSmsCode().length() > 0;
		if (!res) {
			errorWatcher.updateErrorText();
		}
		return res;
	}



	public String getEnteredSmsCode() {
		return etSmsCode.getText().toString();
	}


	/**
	 * This disables the input and the confirm button, and nothing in this class enables them
	 * again, so the banner ends input for this view instance.
	 */
	public void showGlobalError(String message) {
		vgGlobalError.setVisibility(VISIBLE);
		tvGlobalError.setText(message);
		btnConfirm.setEnabled(false);
		etSmsCode.setEnabled(false);
	}

	public void showCodeError(String message) {
		errorWatcher.showFieldError(message);
	}
}
