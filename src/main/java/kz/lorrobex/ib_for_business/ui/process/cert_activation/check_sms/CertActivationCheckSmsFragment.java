/*
 * View side of the SMS confirmation step. It collects the code, forwards the send tap to
 * CertActivationCheckSmsPresenter, and shows field errors, the success toast and the banner screen
 * when the presenter asks. The presenter is created in onActivityCreated and released in
 * onDestroyView. The phone number comes from newInstance and is read through getPhone.
 */
package kz.lorrobex.ib_for_business.ui.process.cert_activation.check_sms;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.FormErrorsException;
import kz.lorrobex.ib_for_business.ui.banner.BannerActivity;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.forms.utils.FormErrorsExceptionUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextWatcher;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;
import kz.lorrobex.ib_for_business.utils.toast.NotificationUtils;

public class CertActivationCheckSmsFragment extends LoadingBaseFragment implements CertActivationCheckSmsView, View.OnClickListener {

    private TextInputLayout tilCode;
    private EditText etCode;

    private EditTextWatcher errorWatcherCode;

    private CertActivationCheckSmsPresenter presenter;

    /**
     * Set directly by newInstance and also stored in arguments. After the fragment is recreated
     * this field is null, and getPhone refills it from the arguments Bundle.
     */
    private String phone;

    private static final String ARG_PHONE = "phone";

    public static CertActivationCheckSmsFragment newInstance(String phone){
        CertActivationCheckSmsFragment fragment = new CertActivationCheckSmsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        fragment.setArguments(args);
        fragment.phone = phone;
        return fragment;
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_cert_activation_check_sms;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view){
        CustomAnimationUtils.enableTransition((ViewGroup) view.findViewById(R.id.vg_container));

        tilCode = view.findViewById(R.id.til_code);
        etCode = view.findViewById(R.id.et_code);

        view.findViewById(R.id.btn_send).setOnClickListener(this);

        // The watcher owns the error display of tilCode; both the empty-code error and server
        // field errors go through it.
        errorWatcherCode = new EditTextWatcher(getContext(), tilCode);
        etCode.addTextChangedListener(errorWatcherCode);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter holds this fragment as its view, so every callback below runs through it.
        presenter = new CertActivationCheckSmsPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send){
            presenter.onSendButtonClick();
        }
    }

    @Override
    public void showCodeError() {
        // Shows the generic field error text, used when the presenter finds the code empty.
        errorWatcherCode.showFieldError(getString(R.string.field_error));
    }

    /**
     * Restores the field lazily from arguments, so the presenter sees the phone even after
     * recreation.
     */
    @Override
    public String getPhone() {
        if (phone == null && getArguments() != null) {
            phone = getArguments().getString(ARG_PHONE);
        }
        return phone;
    }

    @Override
    public String getConfirmationCode() {
        // Returns the raw, untrimmed text, so the presenter's check only tests for length above
        // zero.
        return etCode.getText().toString();
    }

    @Override
    public void openBannerActivity() {
        startActivity(BannerActivity.getIntent(getContext()));
    }

    @Override
    public void showSuccessMessage() {
        NotificationUtils.showSuccessToastMessage(getContext(), getString(R.string.certificate_successfully_activated));
    }

    @Override
    public void onDestroyView() {
        // Called before super, so the presenter is released while the fragment's views are still
        // in place.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Retry from the loading base does nothing here; the screen loads no data on open, and the
     * request is sent again only by the send button.
     */
    @Override
    protected void tryUploadDataAgain(){
        //do nothing
    }

    /**
     * Lets the base class handle the exception first, then puts the server's message for the
     * "code" field, if any, under the input. For example, form errors holding a "code" entry show
     * that text, while errors for other fields leave the input untouched.
     */
    @Override
    public void handleFormErrorsException(FormErrorsException exception) {
        super.handleFormErrorsException(exception);
        if (exception.getFormErrors() != null){
            String code = FormErrorsExceptionUtils.getFormErrors("code", exception.getFormErrors());
            if (code != null){
                errorWatcherCode.showFieldError(code);
            }
        }
    }
}
