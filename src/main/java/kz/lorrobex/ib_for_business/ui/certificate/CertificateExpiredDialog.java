package kz.lorrobex.ib_for_business.ui.certificate;

import android.view.View;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.CertificateInfo;
import kz.lorrobex.ib_for_business.ui.base.BaseDialogFragment;
import kz.lorrobex.ib_for_business.ui.certificate.views.CertificateInfoView;

/**
 * {@link CertificateExpiredDialog} implementation for certificate info preview.
 */
public class CertificateExpiredDialog extends BaseDialogFragment {

    /**
     * Handed to CertificateInfoView in initView, which fills the whole view from it.
     */
    private CertificateInfo certificateInfo;

    /**
     * Creates instance of {@link CertificateExpiredDialog} and sets - certificate info.
     * @param certificateInfo {@link CertificateInfo} data object.
     * @return {@link CertificateExpiredDialog}
     */
    public static CertificateExpiredDialog newInstance(CertificateInfo certificateInfo) {
        CertificateExpiredDialog dialog = new CertificateExpiredDialog();
        dialog.certificateInfo = certificateInfo;
        return dialog;
    }

    /**
     * The layout must contain a CertificateInfoView with id v_certificate_info, otherwise this
     * cast fails.
     */
    @Override
    protected void initView(View view) {
        ((CertificateInfoView) view.findViewById(R.id.v_certificate_info)).initContent(certificateInfo);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_certificate_expired;
    }

    @Override
    protected String getDialogTitle() {
        return null;
    }

}
