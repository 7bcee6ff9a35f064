/*
 * Password screen of sign-in: it shows the name stored during identification, collects the
 * password and hands button clicks to AuthorizationPresenter, which answers through the
 * AuthorizationView methods. Views are bound in onViewCreated. The presenter is created later, in
 * onActivityCreated, so presenter.init can already write to tvFullName. On success the accounts
 * screen is started and the host activity finishes.
 */
package kz.lorrobex.ib_for_business.ui.sign_in.authorization;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.process.password_recovery.send_sms.PasswordRecoverySendSmsActivity;
import kz.lorrobex.ib_for_business.utils.edit_text.ErrorWatcher;

public class AuthorizationFragment extends LoadingBaseFragment implements AuthorizationView, View.OnClickListener {

    private TextView tvFullName;
    private TextInputLayout tilPassword;
    private EditText etPassword;
    private ErrorWatcher passwordTextWatcher;
    private Button btnAuthorize;
    private TextView tvRecoverPassword;

    private AuthorizationPresenter presenter;

    public static AuthorizationFragment newInstance() {
        return new AuthorizationFragment();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_authorization;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        tvFullName = view.findViewById(R.id.tv_full_name);
        tilPassword = view.findViewById(R.id.til_password);
        etPassword = view.findViewById(R.id.et_password);
        // The watcher shows the empty-password message on tilPassword. It is kept in a field so
        // that showPasswordEmptyError can trigger it on demand, not only on text changes.
        passwordTextWatcher = new ErrorWatcher(getContext(), tilPassword, getString(R.string.empty_password));
        etPassword.addTextChangedListener(passwordTextWatcher);
        btnAuthorize = view.findViewById(R.id.btn_authorize);
        btnAuthorize.setOnClickListener(this);
        tvRecoverPassword = view.findViewById(R.id.tv_recover_password);
        tvRecoverPassword.setOnClickListener(this);
        // The link starts hidden, but its click listener is still set, so making it visible is
        // enough to route taps to password recovery.
        tvRecoverPassword.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated runs before this callback, so every view field is bound by the time init
        // writes the full name.
        presenter = new AuthorizationPresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_authorize:
                presenter.onAuthorizeButtonClick();
                break;
            case R.id.tv_recover_password:
                presenter.onPasswordRecoveryButtonClick();
                break;
        }
    }

    @Override
    public void showFullName(String fullName) {
        // private_office_fill is a format string that takes the full name as its argument.
        tvFullName.setText(getString(R.string.private_office_fill, fullName));
    }

    @Override
    public String getEnteredPassword() {
        // The text is returned as typed, without trimming, so a password made of spaces counts as
        // non-empty.
        return etPassword.getText().toString();
    }

    @Override
    public void showPasswordEmptyError() {
        passwordTextWatcher.updateErrorText();
    }

    @Override
    public String getPushToken() {
        // FirebaseInstanceId.getToken() can return null while no token has been generated yet; the
        // value goes to the presenter unchanged.
        return FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    public boolean isPushEnabled() {
        // Reports whether the user allows notifications for this app; the flag is sent together
        // with the push token.
        return NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
    }

    @Override
    public void enableButton() {
        btnAuthorize.setEnabled(true);
    }

    @Override
    public void disableButton() {
        btnAuthorize.setEnabled(false);
    }

    @Override
    public void openDashboardActivity() {
        // Finishing the host activity takes the password screen off the back stack once the
        // accounts screen starts.
        startActivity(AccountsActivity.getIntentNewTask(getContext()));
        getActivity().finish();
    }

    @Override
    public void openPasswordRecoveryActivity() {
        startActivity(PasswordRecoverySendSmsActivity.getIntent(getContext()));
    }

    @Override
    public void onDestroyView() {
        // The presenter is told about teardown before super clears the view hierarchy.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
