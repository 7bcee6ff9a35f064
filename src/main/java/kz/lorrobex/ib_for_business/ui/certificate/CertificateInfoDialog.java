/*
 * Fills a CertificateInfoView with the given CertificateInfo and offers proceed and cancel
 * buttons. newInstance stores the info and a CertificateInfoListener in fields. initView binds the
 * views and hands the info to the info view. Each button reports to the listener and then
 * dismisses the dialog.
 */
package kz.lorrobex.ib_for_business.ui.certificate;

import android.view.View;
import android.widget.Button;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.CertificateInfo;
import kz.lorrobex.ib_for_business.ui.base.BaseDialogFragment;
import kz.lorrobex.ib_for_business.ui.certificate.views.CertificateInfoView;

/**
 * {@link BaseDialogFragment} base class implementation for certificate info interaction (preview view, continue, cancel).
 */
public class CertificateInfoDialog extends BaseDialogFragment implements View.OnClickListener {

    private CertificateInfoView vCertificateInfo;
    private Button btnProceed;
    private Button btnCancel;

    private CertificateInfo certificateInfo;
    /**
     * Called on every button click, so newInstance must receive a non-null listener.
     */
    private CertificateInfoListener listener;

    /**
     * Creates instance of {@link CertificateInfoDialog} and sets - certificate info and listener.
     * @param certificateInfo {@link CertificateInfo} data object.
     * @param listener notified when "proceedButton" or "cancelButton" is clicked.
     * @return {@link CertificateInfoDialog}
     */
    public static CertificateInfoDialog newInstance(CertificateInfo certificateInfo,
                                              CertificateInfoListener listener) {
        CertificateInfoDialog dialog = new CertificateInfoDialog();
        dialog.certificateInfo = certificateInfo;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected void initView(View view) {
        vCertificateInfo = view.findViewById(R.id.v_certificate_info);
        // The info is pushed into the view as soon as it is found, before the buttons are wired.
        vCertificateInfo.initContent(certificateInfo);
        btnProceed = view.findViewById(R.id.btn_proceed);
        btnProceed.setOnClickListener(this);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_certificate_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_proceed:
                // The listener is told first and the dialog closes afterwards, so the callback
                // runs while the dialog is still showing; cancel follows the same order.
                listener.onProceedButtonClick();
                dismiss();
                break;

            case R.id.btn_cancel:
                listener.onCancelButtonClick();
                dismiss();
                break;

        }
    }

    @Override
    protected String getDialogTitle() {
        return null;
    }

}
