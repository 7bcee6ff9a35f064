/*
 * Compound view that shows certificate details in four rows: key file name, expiration date, owner
 * and organization. Every constructor inflates the v_certificate_info layout into this
 * LinearLayout and caches its row containers and text views, so initContent can be called at any
 * time after construction. initContent fills each row from a CertificateInfo and hides any row
 * that has nothing to show. Because each row's visibility is set on every call, the same view can
 * be reused for another certificate.
 */
package kz.lorrobex.ib_for_business.ui.certificate.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.CertificateInfo;

public class CertificateInfoView extends LinearLayout {

    private ViewGroup vgKey;
    private ViewGroup vgExpirationDate;
    private ViewGroup vgOwner;
    private ViewGroup vgOrganization;
    private TextView tvKey;
    private TextView tvExpirationDate;
    private TextView tvOwner;
    private TextView tvOrganization;

    public CertificateInfoView(Context context) {
        super(context);
        inflate();
    }

    public CertificateInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public CertificateInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * The layout is inflated with this view as root, so its children attach directly to it.
     * initView must run after this step, because findViewById only finds the children once they
     * are attached.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.v_certificate_info, this);
        initView();
    }

    private void initView() {
        vgKey = findViewById(R.id.vg_key);
        vgExpirationDate = findViewById(R.id.vg_expiration_date);
        vgOwner = findViewById(R.id.vg_owner);
        vgOrganization = findViewById(R.id.vg_organization);

        tvKey = findViewById(R.id.tv_key);
        tvExpirationDate = findViewById(R.id.tv_expiration_date);
        tvOwner = findViewById(R.id.tv_owner);
        tvOrganization = findViewById(R.id.tv_organization);
    }

    /**
     * certificateInfo must not be null. Each row is set to VISIBLE or GONE in both branches, so
     * visibility left over from an earlier call does not carry into the next one.
     */
    public void initContent(CertificateInfo certificateInfo) {
        if (certificateInfo.getFileName() != null) {
            vgKey.setVisibility(VISIBLE);
            tvKey.setText(certificateInfo.getFileName());
        } else {
            vgKey.setVisibility(GONE);
        }

        if (certificateInfo.getExpirationDate() != null) {
            vgExpirationDate.setVisibility(VISIBLE);
            tvExpirationDate.setText(certificateInfo.getExpirationDate());
        } else {
            vgExpirationDate.setVisibility(GONE);
        }

        // The owner row joins the owner name and the IIN with ", " only when both are present.
        // Owner "A" with IIN "123" gives "A, 123", IIN alone gives "123", and neither one hides
        // the row.
        StringBuilder tvOwnerText = new StringBuilder();
        if (certificateInfo.getOwner() != null)
            tvOwnerText.append(certificateInfo.getOwner());
        if (certificateInfo.getIin() != null) {
            if (tvOwnerText.length() > 0) {
                tvOwnerText.append(",");
                tvOwnerText.append(" ");
            }
            tvOwnerText.append(certificateInfo.getIin());
        }
        if (tvOwnerText.length() > 0) {
            vgOwner.setVisibility(VISIBLE);
            tvOwner.setText(tvOwnerText.toString());
        } else {
            vgOwner.setVisibility(GONE);
        }

        // The organization row follows the same rule with the organization name and the BIN. The
        // separator check looks only at length, so an empty-string name counts as absent and the
        // BIN is appended with no comma.
        StringBuilder tvOrganizationText = new StringBuilder();
        if (certificateInfo.getOrganization() != null)
            tvOrganizationText.append(certificateInfo.getOrganization());
        if (certificateInfo.getBin() != null) {
            if (tvOrganizationText.length() > 0) {
                tvOrganizationText.append(",");
                tvOrganizationText.append(" ");
            }
            tvOrganizationText.append(certificateInfo.getBin());
        }
        if (tvOrganizationText.length() > 0) {
            vgOrganization.setVisibility(VISIBLE);
            tvOrganization.setText(tvOrganizationText.toString());
        } else {
            vgOrganization.setVisibility(GONE);
        }
    }
}
