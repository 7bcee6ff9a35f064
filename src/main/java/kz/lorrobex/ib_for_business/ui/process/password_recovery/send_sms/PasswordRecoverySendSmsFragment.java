/*
 * Form for requesting a password-recovery SMS, where the user enters a phone, a new password and
 * its confirmation and then taps the send button. The fragment only reads the fields and shows
 * results. The presenter, created in onActivityCreated after initView has bound the views,
 * validates the input, sends the request, and tells the fragment which errors to show or when to
 * open the check-SMS screen. Field errors come both from the presenter's local checks and from
 * server form errors, and both go through the per-field EditTextWatcher objects.
 */
package kz.lorrobex.ib_for_business.ui.process.password_recovery.send_sms;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.FormErrorsException;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.forms.utils.FormErrorsExceptionUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextWatcher;
import kz.lorrobex.ib_for_business.ui.process.password_recovery.check_sms.PasswordRecoveryCheckSmsActivity;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;

public class PasswordRecoverySendSmsFragment extends LoadingBaseFragment
        implements PasswordRecoverySendSmsView, View.OnClickListener {

    /**
     * Created in onActivityCreated rather than with the fragment, so onClick and onDestroyView
     * rely on that callback having run first.
     */
    private PasswordRecoverySendSmsPresenter presenter;

    private TextInputLayout tilPhone;
    private TextInputLayout tilPassword;
    private TextInputLayout tilPasswordConfirm;

    private EditText etPhone;
    private EditText etPassword;
    private EditText etPasswordConfirm;

    /**
     * One watcher per field, each bound to that field's TextInputLayout. The show*Error methods
     * and handleFormErrorsException display their messages through these.
     */
    private EditTextWatcher errorWatcherPhone;
    private EditTextWatcher errorWatcherPassword;
    private EditTextWatcher errorWatcherPasswordConfirm;

    public static PasswordRecoverySendSmsFragment newInstance() {
        return new PasswordRecoverySendSmsFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        ViewGroup vgContainer = view.findViewById(R.id.vg_container);
        CustomAnimationUtils.enableTransition(vgContainer);

        tilPhone = view.findViewById(R.id.til_phone);
        tilPassword = view.findViewById(R.id.til_password);
        tilPasswordConfirm = view.findViewById(R.id.til_password_confirm);

        etPhone = view.findViewById(R.id.et_phone);
        etPassword = view.findViewById(R.id.et_password);
        etPasswordConfirm = view.findViewById(R.id.et_password_confirm);

        View btnSendActivationCode = view.findViewById(R.id.btn_send_activation_code);
        btnSendActivationCode.setOnClickListener(this);

        errorWatcherPhone = new EditTextWatcher(getContext(), tilPhone);
        etPhone.addTextChangedListener(errorWatcherPhone);

        errorWatcherPassword = new EditTextWatcher(getContext(), tilPassword);
        etPassword.addTextChangedListener(errorWatcherPassword);

        errorWatcherPasswordConfirm = new EditTextWatcher(getContext(), tilPasswordConfirm);
        etPasswordConfirm.addTextChangedListener(errorWatcherPasswordConfirm);
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_password_recovery_send_sms;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here, after onViewCreated, so every view that the presenter reads through getPhone
        // and the other getters is already bound.
        presenter = new PasswordRecoverySendSmsPresenter(this);
        presenter.init();
    }

    @Override
    public void onClick(View view) {
        // Only the send button is registered with this listener, so any other id passes through
        // without action.
        switch (view.getId()) {
            case R.id.btn_send_activation_code:
                presenter.onSendActivationCodeButtonClick();
                break;
        }
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public String getPasswordConfirm() {
        return etPasswordConfirm.getText().toString();
    }

    @Override
    public void openConfirmCodeActivity(String phone, String password) {
        startActivity(PasswordRecoveryCheckSmsActivity.getIntent(getContext(), phone, password));
    }

    @Override
    public void showPhoneError() {
        errorWatcherPhone.showFieldError(getString(R.string.field_error));
    }

    @Override
    public void showPasswordError() {
        errorWatcherPassword.showFieldError(getString(R.string.field_error));
    }

    @Override
    public void showPasswordConfirmError() {
        // Uses the mismatch message rather than the generic one, because the presenter calls this
        // only when the password itself is non-empty.
        errorWatcherPasswordConfirm.showFieldError(getString(R.string.passwords_must_match));
    }

    @Override
    public void handleFormErrorsException(FormErrorsException e) {
        super.handleFormErrorsException(e);
        // Server errors are looked up by key: "phone" goes to the phone field and "password" to
        // the new-password field. No key is mapped to the confirmation field, and a null lookup
        // leaves its field untouched.
        if (e.getFormErrors() != null) {
            String errors = FormErrorsExceptionUtils.getFormErrors("phone", e.getFormErrors());
            if (errors != null) {
                errorWatcherPhone.showFieldError(errors);
            }
            String errorsC = FormErrorsExceptionUtils.getFormErrors("password", e.getFormErrors());
            if (errorsC != null) {
                errorWatcherPassword.showFieldError(errorsC);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before the base class tears the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    protected void tryUploadDataAgain() {

    }
}
