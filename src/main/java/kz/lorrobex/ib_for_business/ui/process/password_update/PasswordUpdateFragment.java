/*
 * Password change form with fields for the current password, the new password and its
 * confirmation, a panel of the server's password requirements, and a warning about remaining
 * logins. Any text change in the three fields makes the presenter recheck the whole form and
 * enable or disable the update button, and a click sends the change through the presenter. The
 * launch values come through newInstance and are kept both in fields and in arguments. They reach
 * the presenter in onActivityCreated, after initView has bound every view. Server form errors are
 * routed to the watcher of the matching field.
 */
package kz.lorrobex.ib_for_business.ui.process.password_update;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.identification.PasswordRequirements;
import kz.lorrobex.ib_for_business.interfaces.OnTextChanged;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.FormErrorsException;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.forms.utils.FormErrorsExceptionUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextWatcher;
import kz.lorrobex.ib_for_business.ui.process.views.PasswordRequirementsView;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;
import kz.lorrobex.ib_for_business.utils.edit_text.CustomTextWatcher;
import kz.lorrobex.ib_for_business.utils.edit_text.EditTextUtils;
import kz.lorrobex.ib_for_business.utils.toast.NotificationUtils;

public class PasswordUpdateFragment extends LoadingBaseFragment
        implements PasswordUpdateView, View.OnClickListener {

    private PasswordUpdatePresenter presenter;

    /**
     * Set directly by newInstance and again from the arguments in onActivityCreated. After a
     * system recreation only the arguments survive, so these start at 0 and false until they are
     * read back.
     */
    private int entrancesBeforeLockCount;
    private boolean showWarningMessage;

    private TextView tvMessage;

    private Button btnUpdate;

    private TextInputLayout tilOldPassword;
    private TextInputLayout tilPassword;
    private TextInputLayout tilPasswordConfirm;

    private EditText etOldPassword;
    private EditText etPassword;
    private EditText etPasswordConfirm;

    /**
     * Receives the server's requirements through setPasswordRequirements and is asked by
     * isPasswordRequirementsCheck to check the new password and its confirmation.
     */
    private PasswordRequirementsView vPasswordRequirements;

    private EditTextWatcher errorWatcherOldPassword;
    private EditTextWatcher errorWatcherPassword;
    private EditTextWatcher errorWatcherPasswordConfirm;

    /**
     * The values are also kept in arguments, so an instance the system recreates keeps them.
     */
    public static PasswordUpdateFragment newInstance(int entrancesBeforeLockCount, boolean showWarningMessage) {
        PasswordUpdateFragment passwordUpdateFragment = new PasswordUpdateFragment();
        passwordUpdateFragment.entrancesBeforeLockCount = entrancesBeforeLockCount;
        passwordUpdateFragment.showWarningMessage = showWarningMessage;
        Bundle args = new Bundle();
        args.putInt("entrancesBeforeLockCount", entrancesBeforeLockCount);
        args.putBoolean("showWarningMessage", showWarningMessage);
        passwordUpdateFragment.setArguments(args);
        return passwordUpdateFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        ViewGroup vgContainer = view.findViewById(R.id.vg_container);
        CustomAnimationUtils.enableTransition(vgContainer);
        tvMessage = view.findViewById(R.id.tv_message);
        tilOldPassword = view.findViewById(R.id.til_old_password);
        tilPassword = view.findViewById(R.id.til_password);
        tilPasswordConfirm = view.findViewById(R.id.til_password_confirm);
        etOldPassword = view.findViewById(R.id.et_old_password);
        etPassword = view.findViewById(R.id.et_password);
        etPasswordConfirm = view.findViewById(R.id.et_password_confirm);
        btnUpdate = view.findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(this);
        vPasswordRequirements = view.findViewById(R.id.v_password_requirements);
        // Each field gets two listeners: its error watcher, which showFieldError calls use, and a
        // separate watcher from getTextWatcher that rechecks the whole form.
        errorWatcherOldPassword = new EditTextWatcher(getContext(), tilOldPassword);
        etOldPassword.addTextChangedListener(errorWatcherOldPassword);
        etOldPassword.addTextChangedListener(getTextWatcher());
        errorWatcherPassword = new EditTextWatcher(getContext(), tilPassword);
        etPassword.addTextChangedListener(errorWatcherPassword);
        etPassword.addTextChangedListener(getTextWatcher());
        errorWatcherPasswordConfirm = new EditTextWatcher(getContext(), tilPasswordConfirm);
        etPasswordConfirm.addTextChangedListener(errorWatcherPasswordConfirm);
        etPasswordConfirm.addTextChangedListener(getTextWatcher());
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_password_update;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field values serve as defaults for missing keys. For example, after
            // newInstance(3, true) and a recreation, the fields are back at 0 and false, and the
            // arguments restore 3 and true.
            entrancesBeforeLockCount = args.getInt("entrancesBeforeLockCount", entrancesBeforeLockCount);
            showWarningMessage = args.getBoolean("showWarningMessage", showWarningMessage);
        }
        presenter = new PasswordUpdatePresenter(this);
        // init also starts the requirements request, so the panel and the maximum length are
        // filled in after this call.
        presenter.init(entrancesBeforeLockCount, showWarningMessage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                presenter.onUpdatePasswordButtonClick();
                break;
        }
    }

    /**
     * Returns a new watcher on each call, so each field gets its own instance. Each one fires
     * after every edit and asks the presenter to recheck all fields, not only the edited one.
     */
    private TextWatcher getTextWatcher() {
        return new CustomTextWatcher(new OnTextChanged() {
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.onAnyPasswordTextChanged();
            }
        });
    }

    @Override
    public void setPasswordRequirements(PasswordRequirements passwordRequirements) {
        vPasswordRequirements.setPasswordRequirements(passwordRequirements);
    }

    @Override
    public void setEtPasswordMaxLength(int passwordMaxLength) {
        // Only the new-password field gets the server's maximum length; the current-password and
        // confirmation fields keep the limit the layout gives them.
        EditTextUtils.setMaxLength(etPassword, passwordMaxLength);
    }

    @Override
    public boolean isPasswordRequirementsCheck(String password, String passwordConfirm) {
        return vPasswordRequirements.check(password, passwordConfirm);
    }

    @Override
    public void enableUpdateButton() {
        btnUpdate.setEnabled(true);
    }

    @Override
    public void disableUpdateButton() {
        btnUpdate.setEnabled(false);
    }

    @Override
    public void hideWarningMessage() {
        tvMessage.setVisibility(View.GONE);
    }

    @Override
    public void showWarningMessage(int entrancesBeforeLockCount) {
        // Only sets the text, with the count formatted into the string resource (for example, 3
        // becomes part of the message). Visibility is left as it is, so hideWarningMessage alone
        // decides whether the text is seen.
        tvMessage.setText(getString(R.string.require_password_change, entrancesBeforeLockCount));
    }

    @Override
    public String getEnteredOldPassword() {
        return etOldPassword.getText().toString();
    }

    @Override
    public String getEnteredPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public String getEnteredPasswordConfirm() {
        return etPasswordConfirm.getText().toString();
    }

    @Override
    public void showSuccessMessage() {
        // The presenter calls this before openMainActivity, so the toast is raised while this
        // screen is still in front.
        NotificationUtils.showSuccessToastMessage(getContext(), getString(R.string.password_successfully_established));
    }

    @Override
    public void openMainActivity() {
        startActivity(AccountsActivity.getIntentNewTask(getContext()));
    }

    @Override
    public void handleFormErrorsException(FormErrorsException e) {
        super.handleFormErrorsException(e);
        if (e.getFormErrors() != null) {
            // Server keys map to fields as "password1" to the new password, "password2" to the
            // confirmation and "currentPassword" to the current password. A key with no errors
            // leaves its field unchanged.
            String errors = FormErrorsExceptionUtils.getFormErrors("password1", e.getFormErrors());
            if (errors != null) {
                errorWatcherPassword.showFieldError(errors);
            }
            String errorsC = FormErrorsExceptionUtils.getFormErrors("password2", e.getFormErrors());
            if (errorsC != null) {
                errorWatcherPasswordConfirm.showFieldError(errorsC);
            }
            String errorsO = FormErrorsExceptionUtils.getFormErrors("currentPassword", e.getFormErrors());
            if (errorsO != null) {
                errorWatcherOldPassword.showFieldError(errorsO);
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
