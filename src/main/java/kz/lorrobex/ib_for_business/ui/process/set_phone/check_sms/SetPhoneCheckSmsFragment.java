/*
 * Screen where the user types the SMS confirmation code for a phone number. Button clicks go to
 * SetPhoneCheckSmsPresenter. The presenter reads the phone and code back through the
 * SetPhoneCheckSmsView getters and calls the back end. It then calls back showCodeError, the
 * progress methods or openBannerActivity on this fragment. The presenter is created in
 * onActivityCreated, after initView has wired the views it reads, and is released in
 * onDestroyView.
 */
package kz.lorrobex.ib_for_business.ui.process.set_phone.check_sms;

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

public class SetPhoneCheckSmsFragment extends LoadingBaseFragment implements SetPhoneCheckSmsView, View.OnClickListener {

    private SetPhoneCheckSmsPresenter presenter;

    private static final String ARG_PHONE = "phone";

    /**
     * Lost when the framework recreates the fragment through its no-argument constructor; getPhone
     * refills it from the arguments.
     */
    private String phone;

    private TextInputLayout tilCode;

    private EditText etCode;

    private EditTextWatcher errorWatcherCode;

    /**
     * The phone is assigned straight to the field and kept in the arguments so it survives
     * recreation; getPhone returns it exactly as given here.
     */
    public static SetPhoneCheckSmsFragment newInstance(String phone) {
        SetPhoneCheckSmsFragment fragment = new SetPhoneCheckSmsFragment();
        fragment.phone = phone;
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_set_phone_check_sms;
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

        view.findViewById(R.id.btn_send).setOnClickListener(this);

        // Owned by this fragment and bound to tilCode; both the local empty-code error and server
        // form errors for "code" are shown through it.
        errorWatcherCode = new EditTextWatcher(getContext(), tilCode);
        etCode.addTextChangedListener(errorWatcherCode);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onViewCreated; onClick and onDestroyView dereference it
        // without a null check, so they rely on this having run.
        presenter = new SetPhoneCheckSmsPresenter(this);
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                presenter.onSendButtonClick();
                break;
        }
    }

    @Override
    public String getPhone() {
        // After recreation the field is null, so the value is read from the arguments once and
        // cached; if neither holds it, null is returned.
        if (phone == null && getArguments() != null) {
            phone = getArguments().getString(ARG_PHONE);
        }
        return phone;
    }

    @Override
    public String getConfirmationCode() {
        // Returns the raw text, an empty string when nothing is typed; the presenter treats length
        // 0 as invalid.
        return etCode.getText().toString();
    }

    @Override
    public void showCodeError() {
        errorWatcherCode.showFieldError(getString(R.string.field_error));
    }

    @Override
    public void openBannerActivity() {
        startActivity(BannerActivity.getIntent(getContext()));
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the superclass tears the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void handleFormErrorsException(FormErrorsException e) {
        // The superclass handles the exception first; afterwards only the "code" entry, when the
        // server sent one, is put on the code field.
        super.handleFormErrorsException(e);
        if (e.getFormErrors() != null) {
            String code = FormErrorsExceptionUtils.getFormErrors("code", e.getFormErrors());
            if (code != null) {
                errorWatcherCode.showFieldError(code);
            }
        }
    }

}
