/*
 * Screen where the user enters a phone number to receive an SMS code. Clicks on the send button go
 * to SetPhoneSendSmsPresenter, which reads the number through getPhone and calls the back end. It
 * then calls back showPhoneError, the progress methods or openConfirmCodeActivity, which opens
 * SetPhoneCheckSmsActivity with that number. The presenter lives from onActivityCreated to
 * onDestroyView, and server field errors keyed "phone" land on the phone input.
 */
package kz.lorrobex.ib_for_business.ui.process.set_phone.send_sms;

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
import kz.lorrobex.ib_for_business.ui.process.set_phone.check_sms.SetPhoneCheckSmsActivity;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;

public class SetPhoneSendSmsFragment extends LoadingBaseFragment implements SetPhoneSendSmsView, View.OnClickListener {

    private SetPhoneSendSmsPresenter presenter;

    private TextInputLayout tilPhone;

    private EditText etPhone;

    /**
     * Bound to tilPhone; both the local empty-phone error and server form errors are shown through
     * it.
     */
    private EditTextWatcher errorWatcherPhone;

    public static SetPhoneSendSmsFragment newInstance() {
        return new SetPhoneSendSmsFragment();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_set_phone_send_sms;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        CustomAnimationUtils.enableTransition((ViewGroup) view.findViewById(R.id.vg_container));

        tilPhone = view.findViewById(R.id.til_phone);
        etPhone = view.findViewById(R.id.et_phone);

        view.findViewById(R.id.btn_send_activation_code).setOnClickListener(this);

        errorWatcherPhone = new EditTextWatcher(getContext(), tilPhone);
        etPhone.addTextChangedListener(errorWatcherPhone);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before any click; onClick and onDestroyView use it without a null check.
        presenter = new SetPhoneSendSmsPresenter(this);
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_activation_code:
                presenter.onSendActivationCodeButtonClick();
                break;
        }
    }

    @Override
    public String getPhone() {
        // Read live from the field on every call, so the presenter sees the current text, for
        // example "" until the user types.
        return etPhone.getText().toString();
    }

    @Override
    public void openConfirmCodeActivity(String phone) {
        // The number travels as an intent extra, and the next screen keeps it in its fragment
        // arguments.
        startActivity(SetPhoneCheckSmsActivity.getIntent(getContext(), phone));
    }

    @Override
    public void showPhoneError() {
        errorWatcherPhone.showFieldError(getString(R.string.field_error));
    }

    @Override
    public void handleFormErrorsException(FormErrorsException e) {
        // Superclass handling runs first; only the "phone" entry is then mapped to the phone
        // field, and other keys are left to the superclass.
        super.handleFormErrorsException(e);
        if (e.getFormErrors() != null) {
            String phoneError = FormErrorsExceptionUtils.getFormErrors("phone", e.getFormErrors());
            if (phoneError != null) {
                errorWatcherPhone.showFieldError(phoneError);
            }
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }

}
