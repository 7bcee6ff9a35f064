/*
 * Asks for a certificate password and returns it together with the certificate path through
 * setActivityResult. initView enables layout transitions on the container, binds the field,
 * attaches an ErrorWatcher and shows the keyboard. Pressing OK sends a bundle with
 * "certificatePath" and "password" when the text is not empty. Otherwise it asks the watcher to
 * show its error message.
 */
package kz.lorrobex.ib_for_business.ui.certificate;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.BaseDialogFragment;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;
import kz.lorrobex.ib_for_business.utils.KeyboardUtils;
import kz.lorrobex.ib_for_business.utils.edit_text.ErrorWatcher;

/**
 * Dialog that asks for the password of a certificate.
 */

public class CertificateTypePasswordDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextInputLayout tilPassword;
    private EditText etPassword;

    /**
     * Received through newInstance and only echoed back in the result bundle; the dialog does not
     * read the file itself.
     */
    private String certificatePath;
    /**
     * Created in setTextWatcher during initView, before the OK button can be pressed, which
     * onClick relies on in its empty-field branch.
     */
    private ErrorWatcher errorWatcher;

    public static CertificateTypePasswordDialog newInstance(String certificatePath) {
        CertificateTypePasswordDialog dialog = new CertificateTypePasswordDialog();
        dialog.certificatePath = certificatePath;
        return dialog;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_certificate_type_password;
    }

    @Override
    protected void initView(View view) {
        CustomAnimationUtils.enableTransition((ViewGroup) view.findViewById(R.id.vg_container));
        tilPassword = view.findViewById(R.id.til_password);
        etPassword = view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        // The watcher is attached before the keyboard opens, so it sees every edit to the field.
        setTextWatcher();
        KeyboardUtils.showKeyBoard(etPassword, getContext());
    }

    /**
     * Sets {@link TextWatcher} to {@link #etPassword}.
     */
    private void setTextWatcher() {
        errorWatcher = new ErrorWatcher(getContext(), tilPassword, getString(R.string.field_error));
        etPassword.addTextChangedListener(errorWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Only emptiness is checked: "" shows the error, while a single space has length 1
                // and is returned as the password.
                if (getPassword().length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("certificatePath", certificatePath);
                    // Readers of the result must use these same literal keys, "certificatePath"
                    // and "password".
                    bundle.putString("password", getPassword());
                    setActivityResult(bundle);
                } else {
                    errorWatcher.updateErrorText(); //Shows error message.
                }
                break;
        }
    }

    /**
     * Gets value from text field in the view.
     * @return typed text wrapped with {@link String}.
     */
    private String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    protected String getDialogTitle() {
        return null;
    }

}
