/*
 * Shows the first-logon form with phone, password and confirmation fields, and leaves every
 * decision to FirstLogOnSendSmsPresenter. A button click goes to the presenter, which reads the
 * raw field text through the getters. The presenter then either tells the view which fields to
 * mark or has it open the SMS-check screen with phone and password. Each field has an
 * EditTextWatcher bound to its TextInputLayout, and both local and server-side form errors are
 * shown through these watchers. Views are bound in onViewCreated, before the presenter is made in
 * onActivityCreated.
 */
package kz.lorrobex.ib_for_business.ui.process.first_log_on.send_sms;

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
import kz.lorrobex.ib_for_business.ui.process.first_log_on.check_sms.FirstLogOnCheckSmsActivity;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;

public class FirstLogOnSendSmsFragment extends LoadingBaseFragment
        implements FirstLogOnSendSmsView, View.OnClickListener {

    private TextInputLayout tilPhone;
    private TextInputLayout tilPassword;
    private TextInputLayout tilPasswordConfirm;

    private EditText etPhone;
    private EditText etPassword;
    private EditText etPasswordConfirm;

    private EditTextWatcher errorWatcherPhone;
    private EditTextWatcher errorWatcherPassword;
    private EditTextWatcher errorWatcherPasswordConfirm;

    private FirstLogOnSendSmsPresenter presenter;

    public static FirstLogOnSendSmsFragment newInstance() {
        return new FirstLogOnSendSmsFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        CustomAnimationUtils.enableTransition((ViewGroup) view.findViewById(R.id.vg_container));
        tilPhone = view.findViewById(R.id.til_phone);
        tilPassword = view.findViewById(R.id.til_password);
        tilPasswordConfirm = view.findViewById(R.id.til_password_confirm);

        etPhone = view.findViewById(R.id.et_phone);
        etPassword = view.findViewById(R.id.et_password);
        etPasswordConfirm = view.findViewById(R.id.et_password_confirm);

        view.findViewById(R.id.btn_send_activation_code).setOnClickListener(this);

        // Each watcher is kept in a field because the error methods below call showFieldError on
        // it, and it is also attached as a text listener to the same input.
        errorWatcherPhone = new EditTextWatcher(getContext(), tilPhone);
        etPhone.addTextChangedListener(errorWatcherPhone);
        errorWatcherPassword = new EditTextWatcher(getContext(), tilPassword);
        etPassword.addTextChangedListener(errorWatcherPassword);
        errorWatcherPasswordConfirm = new EditTextWatcher(getContext(), tilPasswordConfirm);
        etPasswordConfirm.addTextChangedListener(errorWatcherPasswordConfirm);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, after onViewCreated has bound the fields, so the getters and error methods
        // the presenter calls have views to work on.
        presenter = new FirstLogOnSendSmsPresenter(this);
        presenter.init();
    }

    @Override
    public void onClick(View view) {
        // Only the send button is registered with this listener, so a single case covers every
        // click.
        switch (view.getId()) {
            case R.id.btn_send_activation_code:
                presenter.onSendActivationCodeButtonClick();
                break;
        }
    }

    @Override
    public String getPhone() {
        // Returns raw, untrimmed text, so the presenter's length check counts a single space as a
        // filled phone.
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
        // Phone and password are passed on as extras so that FirstLogOnCheckSmsActivity gets them.
        startActivity(FirstLogOnCheckSmsActivity.getIntent(getContext(), phone, password));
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
        // Uses the mismatch text instead of the generic field error, because the presenter also
        // raises this error when both fields are filled but differ.
        errorWatcherPasswordConfirm.showFieldError(getString(R.string.passwords_must_match));
    }

    @Override
    public void handleFormErrorsException(FormErrorsException exception) {
        // Base handling runs first. Then only the "phone" and "password" keys are mapped to
        // fields, and a null lookup leaves that field's current error untouched.
        super.handleFormErrorsException(exception);
        if (exception.getFormErrors() != null) {
            String phoneErrors = FormErrorsExceptionUtils.getFormErrors("phone", exception.getFormErrors());
            if (phoneErrors != null) {
                errorWatcherPhone.showFieldError(phoneErrors);
            }

            String passwordErrors = FormErrorsExceptionUtils.getFormErrors("password", exception.getFormErrors());
            if (passwordErrors != null) {
                errorWatcherPassword.showFieldError(passwordErrors);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Called before super, so the presenter is told while the view is still in place.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_first_log_on_send_sms;
    }

    @Override
    protected void tryUploadDataAgain() {
        //Nothing to do here
    }
}
