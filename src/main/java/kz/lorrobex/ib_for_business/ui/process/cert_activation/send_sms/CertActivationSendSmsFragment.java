/*
 * Phone-number form for requesting a certificate activation code. It wires the send button to
 * CertActivationSendSmsPresenter and exposes the typed phone, field errors and navigation through
 * CertActivationSendSmsView. The presenter is created in onActivityCreated, after onViewCreated
 * has built the views. It is released in onDestroyView before the base class tears the view down.
 * Server form errors keyed "phone" appear through the same watcher as the local empty-field error.
 */
package kz.lorrobex.ib_for_business.ui.process.cert_activation.send_sms;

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
import kz.lorrobex.ib_for_business.ui.process.cert_activation.check_sms.CertActivationCheckSmsActivity;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;

public class CertActivationSendSmsFragment extends LoadingBaseFragment implements CertActivationSendSmsView, View.OnClickListener {

    private CertActivationSendSmsPresenter presenter;
    private EditText etPhone;
    private TextInputLayout tilPhone;
    private EditTextWatcher errorWatcherPhone;

    public static CertActivationSendSmsFragment newInstance() {
        return new CertActivationSendSmsFragment();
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
        etPhone = view.findViewById(R.id.et_phone);

        view.findViewById(R.id.btn_send_activation_code).setOnClickListener(this);

        // Both showPhoneError and handleFormErrorsException put their error text on tilPhone
        // through this watcher.
        errorWatcherPhone = new EditTextWatcher(getContext(), tilPhone);
        etPhone.addTextChangedListener(errorWatcherPhone);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created once the views exist, so the presenter's getPhone calls can read etPhone.
        presenter = new CertActivationSendSmsPresenter(this);


    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_send_activation_code:
                presenter.onSendActivationCodeButtonClick();
        }
    }

    @Override
    public String getPhone() {
        // Returns the raw, untrimmed text; for example "   " has length 3 and passes the
        // presenter's non-empty check.
        return etPhone.getText().toString();
    }

    @Override
    public void openConfirmCodeActivity(String phone) {
        // Hands the phone the user typed to the code-check screen.
        startActivity(CertActivationCheckSmsActivity.getIntent(getContext(), phone));
    }

    @Override
    public void showPhoneError() {
        errorWatcherPhone.showFieldError(getString(R.string.field_error));
    }

    @Override
    public void handleFormErrorsException(FormErrorsException exception) {
        // Super runs first; after that, only an error under the key "phone" is shown, and only
        // when the exception carries form errors.
        super.handleFormErrorsException(exception);
        if (exception.getFormErrors() != null) {
            String phone = FormErrorsExceptionUtils.getFormErrors("phone", exception.getFormErrors());
            if (phone != null) {
                errorWatcherPhone.showFieldError(phone);
            }
        }
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, while the view still exists, and then the base class
        // destroys the view.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_cert_activation_send_sms;
    }

}
