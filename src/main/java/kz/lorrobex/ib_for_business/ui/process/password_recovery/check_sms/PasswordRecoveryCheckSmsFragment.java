/*
 * Collects the SMS confirmation code for password recovery and pairs it with the phone and
 * password handed in by the activity. Phone and password come in through newInstance and are read
 * again from the arguments in onCreate, while the code comes from its field. On a button click,
 * PasswordRecoveryCheckSmsPresenter reads all three through the view getters. It then calls back
 * to show a code error, a success toast, or to open AccountsActivity. Server form errors under the
 * key "code" appear under the code field.
 */
package kz.lorrobex.ib_for_business.ui.process.password_recovery.check_sms;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.FormErrorsException;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.forms.utils.FormErrorsExceptionUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextWatcher;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;
import kz.lorrobex.ib_for_business.utils.toast.NotificationUtils;

public class PasswordRecoveryCheckSmsFragment extends LoadingBaseFragment
        implements PasswordRecoveryCheckSmsView, View.OnClickListener {

    private static final String ARG_PHONE = "phone";
    private static final String ARG_PASSWORD = "password";

    private String phone;
    private String password;

    private TextInputLayout tilCode;

    private EditText etCode;

    private EditTextWatcher errorWatcherCode;

    private PasswordRecoveryCheckSmsPresenter presenter;

    /**
     * The values are kept in plain fields and also in the fragment's arguments Bundle.
     */
    public static PasswordRecoveryCheckSmsFragment newInstance(String phone, String password) {
        PasswordRecoveryCheckSmsFragment fragment = new PasswordRecoveryCheckSmsFragment();
        fragment.phone = phone;
        fragment.password = password;
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putString(ARG_PASSWORD, password);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment rebuilt by the system goes through the no-argument constructor, so the plain
        // fields start empty and must be restored from the arguments here.
        Bundle args = getArguments();
        if (args != null) {
            phone = args.getString(ARG_PHONE);
            password = args.getString(ARG_PASSWORD);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        CustomAnimationUtils.enableTransition((ViewGroup) view.findViewById(R.id.vg_container));
        tilCode = view.findViewById(R.id.til_code);

        etCode = view.findViewById(R.id.et_code);

        view.findViewById(R.id.btn_set_password).setOnClickListener(this);

        errorWatcherCode = new EditTextWatcher(getContext(), tilCode);
        etCode.addTextChangedListener(errorWatcherCode);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after onViewCreated has bound the code field that the presenter reads.
        presenter = new PasswordRecoveryCheckSmsPresenter(this);
    }

    @Override
    public void onClick(View view) {
        // Only the set-password button uses this listener.
        switch (view.getId()) {
            case R.id.btn_set_password:
                presenter.onSetPasswordButtonClick();
                break;
        }
    }

    @Override
    public String getPhone() {
        // Returns the value given to newInstance, not anything typed on this screen.
        return phone;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getConfirmationCode() {
        // Returns raw text, so the presenter accepts any non-empty input, even spaces, as a code.
        return etCode.getText().toString();
    }

    @Override
    public void showCodeError() {
        errorWatcherCode.showFieldError(getString(R.string.field_error));
    }

    @Override
    public void showSuccessMessage() {
        NotificationUtils.showSuccessToastMessage(getContext(), getString(R.string.password_successfully_established));
    }

    @Override
    public void openDashboardActivity() {
        startActivity(AccountsActivity.getIntentNewTask(getContext()));
    }

    @Override
    public void handleFormErrorsException(FormErrorsException exception) {
        // Base handling runs first. Only "code" is mapped to a field, since phone and password
        // have no inputs on this screen.
        super.handleFormErrorsException(exception);
        if (exception.getFormErrors() != null) {
            String codeErrors = FormErrorsExceptionUtils.getFormErrors("code", exception.getFormErrors());
            if (codeErrors != null) {
                errorWatcherCode.showFieldError(codeErrors);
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
        return R.layout.fragment_password_recovery_check_sms;
    }

    @Override
    protected void tryUploadDataAgain() {
        //Nothing to do here
    }
}
