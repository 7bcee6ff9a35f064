/*
 * Confirmation-code form for first logon. It holds the phone and password handed in by the
 * activity, reads the typed code, and lets FirstLogOnCheckSmsPresenter submit all three. On
 * success the presenter calls openDashboardActivity. Server form errors keyed "code" appear on the
 * code field.
 */
package kz.lorrobex.ib_for_business.ui.process.first_log_on.check_sms;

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

public class FirstLogOnCheckSmsFragment extends LoadingBaseFragment implements FirstLogOnCheckSmsView, View.OnClickListener {

    private FirstLogOnCheckSmsPresenter presenter;
    private EditText etCode;
    private TextInputLayout tilCode;
    private EditTextWatcher errorWatcherCode;
    private String phone;
    private String password;

    /**
     * Phone and password are set on the instance's fields and also kept in the fragment arguments.
     */
    public static FirstLogOnCheckSmsFragment newInstance(String phone, String password) {
        FirstLogOnCheckSmsFragment fragment = new FirstLogOnCheckSmsFragment();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("password", password);
        fragment.setArguments(args);
        fragment.phone = phone;
        fragment.password = password;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        ViewGroup vgContainer = view.findViewById(R.id.vg_container);
        CustomAnimationUtils.enableTransition(vgContainer);

        tilCode = view.findViewById(R.id.til_code);
        etCode = view.findViewById(R.id.et_code);

        view.findViewById(R.id.btn_set_password).setOnClickListener(this);

        // Both showCodeError and server "code" errors put their text on tilCode through this
        // watcher.
        errorWatcherCode = new EditTextWatcher(getContext(), tilCode);
        etCode.addTextChangedListener(errorWatcherCode);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reloaded from the arguments because a fragment the system recreates gets its saved
        // arguments back but not the fields set in newInstance.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            password = getArguments().getString("password");
        }
        // Created after phone and password are restored, because the presenter reads them through
        // getPhone and getPassword on each click.
        presenter = new FirstLogOnCheckSmsPresenter(this);


    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_set_password:
                presenter.onSetPasswordButtonClick();
        }
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getConfirmationCode() {
        // Raw, untrimmed text; the presenter checks only that it is non-empty.
        return etCode.getText().toString();
    }

    @Override
    public void showCodeError() {
        errorWatcherCode.showFieldError(getString(R.string.field_error));
    }

    @Override
    public void openDashboardActivity() {
        // The presenter calls this after it has marked the user as logged in.
        startActivity(AccountsActivity.getIntentNewTask(getContext()));
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void handleFormErrorsException(FormErrorsException exception) {
        // Only the "code" entry is mapped to a field here; other keys get no field-level display
        // in this fragment.
        super.handleFormErrorsException(exception);
        if (exception.getFormErrors() != null) {
            String code = FormErrorsExceptionUtils.getFormErrors("code", exception.getFormErrors());
            if (code != null) {
                errorWatcherCode.showFieldError(code);
            }
        }
    }

    @Override
    protected void tryUploadDataAgain() {

    }


    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_first_log_on_check_sms;
    }

}
